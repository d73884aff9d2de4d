/*
 * Builds and holds the object graph for the activation screens. A top-level component wires
 * network, API, service and presenter providers, and two inner components add the SIM-card and
 * service activation flows on top of it. Each provider is created once, in dependency order,
 * inside an initialize method. All but one are wrapped in DoubleCheck, so the first get() builds
 * the object and later calls return that same instance. The inner components are non-static, so
 * they read the outer instance's cacheStore and sessionStore providers and share those cached
 * objects across every flow instance created from the same outer component.
 */
package app.di.activation;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import l.f0;

import app.model.activation.ActivationService;
import app.model.activation.local.LocalActivationServiceData;
import app.model.activation.request.ActivationParams;
import app.activation.local.LocalActivationData;
import app.documents.ScannedDocumentData;
import app.session.api.ActivationApi;
import app.session.api.BalanceApi;
import app.session.api.ChatApi;
import app.session.api.ServiceApi;
import app.session.api.SessionApi;
import app.session.api.ValidationApi;
import app.session.api.VariablesApi;
import app.request.RequestSender;
import app.session.room.RoomSessionContract;
import app.service.ConfigService;
import app.service.DataService;
import app.service.LocationService;
import app.service.ReportService;
import app.service.SessionService;
import app.feed.rx.SourceHolder;
import app.feed.rx.SourceHolderProvider;
import app.di.activation2.ActivationModule;
import app.di.activation2.ApiModule;
import app.di.activation2.AppContextHolder;
import app.di.activation2.AuthServiceFactory;
import app.di.activation2.BalanceServiceFactory;
import app.di.activation2.CacheFactory;
import app.di.activation2.ContextProviderFactory;
import app.di.activation2.ConverterProviderFactory;
import app.di.activation2.FaqPresenterFactory;
import app.di.activation2.MainPresenterFactory;
import app.di.activation2.NetworkModule;
import app.di.activation2.NotificationServiceFactory;
import app.di.activation2.PaymentServiceFactory;
import app.di.activation2.PresentationModule;
import app.di.activation2.ProfileServiceFactory;
import app.di.activation2.ProvideFifthServiceFactory;
import app.di.activation2.ProvideFirstServiceFactory;
import app.di.activation2.ProvideFourthServiceFactory;
import app.di.activation2.ProvideSecondServiceFactory;
import app.di.activation2.ProvideThirdServiceFactory;
import app.di.activation2.ReplenishBalancePresenterFactory;
import app.di.activation2.RepositoryModule;
import app.di.activation2.RetrofitFactory;
import app.di.activation2.SubscriptionServiceFactory;
import app.di.activation2.SupportChatPresenterFactory;
import app.di.activation2.SupportServiceFactory;
import app.di.activation2.ToolsModule;
import app.activation.service.providers.ActivationPresenterModule;
import app.activation.service.providers.ActivationServicePresenterFactory;
import app.activation.service.providers.CompaniesServicePresenterFactory;
import app.activation.service.providers.InputAddressPresenterFactory;
import app.activation.service.providers.ProvideStepCoordinatorFactory;
import app.activation.service.providers.ProvideStepSettingsFactory;
import app.activation.service.providers.ProvideStepStateFactory;
import app.activation.service.providers.ServiceScanDocumentPresenterProvider;
import app.activation.service.providers.ServiceSignaturePresenterProvider;
import app.activation.service.providers.ServiceSmsCodePresenterProvider;
import app.activation.service.providers.ServiceTariffListPresenterProvider;
import app.activation.service.providers.ServiceTariffPresenterProvider;
import app.activation.service.providers.ServiceUserAgreementPresenterProvider;
import app.activation.service.providers.StepPresenterModule;
import app.activation.service.providers.StepServiceAcceptPhonePresenterFactory;
import app.activation.service.providers.StepServiceAlivenessPhotoPresenterFactory;
import app.activation.service.providers.StepServiceCompanyPresenterFactory;
import app.activation.service.providers.StepServiceCompliancePresenterFactory;
import app.activation.service.providers.StepServiceContactPresenterFactory;
import app.activation.service.providers.StepServiceContractPresenterFactory;
import app.activation.service.providers.StepServiceDescriptionScanDocumentPresenterFactory;
import app.activation.service.providers.StepServiceInputAddressDocumentPresenterFactory;
import app.activation.service.providers.StepServicePaymentPresenterFactory;
import app.activation.service.providers.StepServicePhotoDocumentPresenterFactory;
import app.activation.service.providers.StepServiceRegistrationAcceptPresenterFactory;
import app.activation.service.providers.StepServiceResultScanDocumentPresenterFactory;
import app.activation.sim.flow.di.ActivationPresenterProvider;
import app.activation.sim.flow.di.MnpConfirmPhonePresenterProvider;
import app.activation.sim.flow.di.MnpImplementTransferPresenterProvider;
import app.activation.sim.flow.di.MnpSendCodePresenterProvider;
import app.activation.sim.flow.di.SimAlivenessPhotoPresenterProvider;
import app.activation.sim.flow.di.SimCompliancePresenterProvider;
import app.activation.sim.flow.di.SimContractPresenterProvider;
import app.activation.sim.flow.di.SimDataStoreProvider;
import app.activation.sim.flow.di.SimDescriptionScanDocumentPresenterProvider;
import app.activation.sim.flow.di.SimFlowInteractorProvider;
import app.activation.sim.flow.di.SimFlowRepositoryProvider;
import app.activation.sim.flow.di.SimInputAddressDocumentPresenterProvider;
import app.activation.sim.flow.di.SimOrderCodePresenterProvider;
import app.activation.sim.flow.di.SimPaymentPresenterProvider;
import app.activation.sim.flow.di.SimPhotoDocumentPresenterProvider;
import app.activation.sim.flow.di.SimPresenterModule;
import app.activation.sim.flow.di.SimRegionsPresenterProvider;
import app.activation.sim.flow.di.SimRegistrationAcceptPresenterProvider;
import app.activation.sim.flow.di.SimRepositoryModule;
import app.activation.sim.flow.di.SimUserAgreementPresenterProvider;
import app.activation.sim.flow.di.StepResultScanDocumentPresenterFactory;
import app.activation.sim.flow.di.StepScanBarcodePresenterFactory;
import app.activation.sim.flow.di.StepScanDocumentPresenterFactory;
import app.activation.sim.flow.di.StepSignaturePresenterFactory;
import app.activation.sim.flow.di.StepSmsCodePresenterFactory;
import app.activation.sim.flow.di.StepTariffPresenterFactory;
import app.activation.sim.flow.di.TariffListPresenterFactory;

import ru.obmetra.idabonent.presentation.feature.activation.service.base.address.fragment.InputAddressPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.company.fragment.CompaniesServicePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.fragment.list.TariffServiceListPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServicePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.accept.StepServiceRegistrationAcceptPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.agreement.StepServiceUserAgreementPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.aliveness.StepServiceAlivenessPhotoPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.compliance.StepServiceCompliancePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.contract.StepServiceContractPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.description.StepServiceDescriptionScanDocumentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.input.StepServiceInputAddressDocumentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.photo.StepServicePhotoDocumentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.result.StepServiceResultScanDocumentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.scan.StepServiceScanDocumentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.payment.StepServicePaymentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.phone.StepServiceAcceptPhonePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.signature.StepServiceSignaturePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.smscode.StepServiceSmsCodePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.tariff.StepServiceTariffPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.accept.StepRegistrationAcceptPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.agreement.StepUserAgreementPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.aliveness.StepAlivenessPhotoPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.barcode.StepScanBarcodePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.compliance.StepCompliancePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.contract.StepContractPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.description.StepDescriptionScanDocumentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.input.StepInputAddressDocumentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.photo.StepPhotoDocumentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.result.StepResultScanDocumentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.scan.StepScanDocumentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.ordercode.StepOrderCodePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.payment.StepPaymentPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.signature.StepSignaturePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.smscode.StepSmsCodePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.tariff.StepTariffPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.code.MnpSendCodePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.phone.MnpConfirmPhonePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.transfer.MnpImplementTransferPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.region.fragment.RegionsPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.fragment.list.TariffListPresenter;
import ru.obmetra.idabonent.presentation.feature.help.fragment.chat.SupportChatPresenter;
import ru.obmetra.idabonent.presentation.feature.help.fragment.faq.FaqPresenter;
import ru.obmetra.idabonent.presentation.feature.main.fragment.MainPresenter;
import ru.obmetra.idabonent.presentation.feature.replenishment.fragment.ReplenishBalancePresenter;

/**
 * Top-level graph. Its constructor runs initialize, which assigns all twenty-one Provider fields,
 * so none is null once construction returns. The fields are public and not final, so any
 * reassignment after construction only affects factories created later, not ones already holding
 * the old provider.
 */
public final class ActivationComponentImpl implements ScopeMarker {
  /**
   * Root of the graph: networkClient is built from it, and every API provider below descends from
   * networkClient.
   */
  public Provider<Context> context;

  /**
   * Passed to the seven API providers (storage, accountRepository, dataSource, remoteSource,
   * localSource, requestFactory, tokenStore). Because of DoubleCheck they all receive the same
   * single instance from this component.
   */
  public Provider<f0> networkClient;

  /**
   * First link of the chain storage → configStore → replenishBalancePresenter; nothing else in
   * this component consumes it.
   */
  public Provider<BalanceApi> storage;

  public Provider<ReportService> configStore;

  public Provider<ReplenishBalancePresenter> replenishBalancePresenter;

  /**
   * Together with dataSource, remoteSource and localSource, this is an input to userStore. Only
   * userStore consumes this one.
   */
  public Provider<SessionApi> accountRepository;

  /**
   * Shared input: used by userStore and by cacheStore, so both see the one cached instance.
   */
  public Provider<ActivationApi> dataSource;

  /**
   * The most shared API provider: userStore, cacheStore and sessionStore all take it.
   */
  public Provider<VariablesApi> remoteSource;

  /**
   * Used by userStore and sessionStore, but not by cacheStore.
   */
  public Provider<ServiceApi> localSource;

  /**
   * Combines four API providers; mainPresenter depends on nothing else.
   */
  public Provider<ConfigService> userStore;

  public Provider<MainPresenter> mainPresenter;

  public Provider<ChatApi> requestFactory;

  /**
   * Built from repositoryModuleParam alone, with no other provider as input. It is shared by
   * profileStore, cacheStore and sessionStore, which therefore see one instance.
   */
  public Provider<RoomSessionContract> router;

  /**
   * Single input for both supportChatPresenter and faqPresenter, so the two presenters share one
   * cached object.
   */
  public Provider<SessionService> profileStore;

  public Provider<SupportChatPresenter> supportChatPresenter;

  public Provider<FaqPresenter> faqPresenter;

  public Provider<ValidationApi> tokenStore;

  /**
   * The only field not wrapped in DoubleCheck, so repeated get() calls go straight to
   * SourceHolderProvider with no caching at this level.
   */
  public Provider<SourceHolder> encryptor;

  public Provider<RequestSender> scanner;

  /**
   * Built from dataSource, remoteSource and router. It is the outer dependency that
   * SimFlowComponent reads for most of its presenters.
   */
  public Provider<DataService> cacheStore;

  /**
   * Built from localSource, remoteSource and router. It is the outer dependency that
   * ServiceFlowComponent reads for most of its presenters.
   */
  public Provider<LocationService> sessionStore;

  /**
   * All wiring is delegated to initialize, so every field is set before the constructor returns.
   * The inner components depend on this, since they copy cacheStore or sessionStore from this
   * instance when their own initialize runs.
   */
  public ActivationComponentImpl(
      AppContextHolder appContextHolderParam,
      ApiModule apiModuleParam,
      NetworkModule networkModuleParam,
      PresentationModule presentationModuleParam,
      ToolsModule toolsModuleParam,
      RepositoryModule repositoryModuleParam,
      ActivationModule activationModuleParam,
      Builder builder) {

    initialize(appContextHolderParam, apiModuleParam, networkModuleParam, presentationModuleParam, toolsModuleParam, repositoryModuleParam, activationModuleParam, builder);

  }

  /**
   * Order matters because each factory receives the current value of a field when it is
   * constructed. If the context assignment were moved below networkClient, RetrofitFactory would
   * be handed a null provider. Each assignment may therefore only use fields assigned above it.
   */
  private void initialize(
      final AppContextHolder appContextHolderParam,
      final ApiModule apiModuleParam,
      final NetworkModule networkModuleParam,
      final PresentationModule presentationModuleParam,
      final ToolsModule toolsModuleParam,
      final RepositoryModule repositoryModuleParam,
      final ActivationModule activationModuleParam,
      final Builder builder) {
    // Assigned first because networkClient, and through it every API provider, is built on it.
    this.context = DoubleCheck.provider(new ContextProviderFactory(appContextHolderParam));
    // Must follow context and precede all seven API providers that take networkClient.
    this.networkClient = DoubleCheck.provider(new RetrofitFactory(networkModuleParam, context));
    this.storage = DoubleCheck.provider(new SubscriptionServiceFactory(apiModuleParam, networkClient));
    // Sits between storage and replenishBalancePresenter in their chain, so it must stay after
    // storage and before the presenter.
    this.configStore = DoubleCheck.provider(new ProvideFourthServiceFactory(toolsModuleParam, storage));
    this.replenishBalancePresenter = DoubleCheck.provider(new ReplenishBalancePresenterFactory(presentationModuleParam, configStore));
    // The four API providers from here on are assigned before userStore, which needs all of them
    // at construction.
    this.accountRepository = DoubleCheck.provider(new SupportServiceFactory(apiModuleParam, networkClient));
    this.dataSource = DoubleCheck.provider(new AuthServiceFactory(apiModuleParam, networkClient));
    this.remoteSource = DoubleCheck.provider(new PaymentServiceFactory(apiModuleParam, networkClient));
    this.localSource = DoubleCheck.provider(new ProfileServiceFactory(apiModuleParam, networkClient));
    // As wired, the first userStore.get() goes through these four API providers, each built on
    // networkClient and then context. Later calls return the cached object.
    this.userStore = DoubleCheck.provider(new ProvideFifthServiceFactory(toolsModuleParam, accountRepository, dataSource, remoteSource, localSource));
    // Traced as wired: mainPresenter.get() → userStore → the four API providers → networkClient →
    // context. DoubleCheck stores each step, so a second mainPresenter.get() touches none of the
    // factories.
    this.mainPresenter = DoubleCheck.provider(new MainPresenterFactory(presentationModuleParam, userStore));
    this.requestFactory = DoubleCheck.provider(new BalanceServiceFactory(apiModuleParam, networkClient));
    // Has no provider inputs, so its only placement rule is to come before profileStore,
    // cacheStore and sessionStore.
    this.router = DoubleCheck.provider(new CacheFactory(repositoryModuleParam));
    // Needs both requestFactory and router, which is why those two are assigned just above it.
    this.profileStore = DoubleCheck.provider(new ProvideThirdServiceFactory(toolsModuleParam, requestFactory, router));
    this.supportChatPresenter = DoubleCheck.provider(new SupportChatPresenterFactory(presentationModuleParam, profileStore));
    // Shares profileStore with supportChatPresenter. Because of DoubleCheck, both factories
    // receive the same cached profileStore instance.
    this.faqPresenter = DoubleCheck.provider(new FaqPresenterFactory(presentationModuleParam, profileStore));
    this.tokenStore = DoubleCheck.provider(new NotificationServiceFactory(apiModuleParam, networkClient));
    // Left unwrapped, so whatever SourceHolderProvider returns is not cached by this component.
    // Only the result of scanner, wrapped on the next line, is cached.
    this.encryptor = new SourceHolderProvider(tokenStore);
    // Depends on encryptor, so it must follow it. The DoubleCheck here caches the scanner object
    // itself.
    this.scanner = DoubleCheck.provider(new ConverterProviderFactory(activationModuleParam, encryptor));
    // First get() builds the object from dataSource, remoteSource and router as wired. Afterwards
    // every SimFlowComponent made from this instance receives the same cached object.
    this.cacheStore = DoubleCheck.provider(new ProvideFirstServiceFactory(toolsModuleParam, dataSource, remoteSource, router));
    // Like cacheStore, but it takes localSource instead of dataSource. It is the shared dependency
    // for every ServiceFlowComponent made from this instance.
    this.sessionStore = DoubleCheck.provider(new ProvideSecondServiceFactory(toolsModuleParam, localSource, remoteSource, router));
  }

  /**
   * Подкомпонент процесса активации по сим-карте.
   */
  public final class SimFlowComponent implements ModuleMarker {
    /**
     * Built from the repository module alone. Together with simStore it is the input to
     * simRepository, so both must be assigned before simRepository.
     */
    public Provider<ActivationParams> simRemote;

    public Provider<ScannedDocumentData> simStore;

    /**
     * One instance per SimFlowComponent, shared by most of its step presenters. A new
     * SimFlowComponent gets a fresh one, while cacheStore stays the outer, shared object.
     */
    public Provider<LocalActivationData> simRepository;

    public Provider<ActivationPresenter> activationPresenter;

    public Provider<StepScanBarcodePresenter> scanBarcodePresenter;

    public Provider<StepTariffPresenter> simTariffPresenter;

    public Provider<StepUserAgreementPresenter> userAgreementPresenter;

    public Provider<StepAlivenessPhotoPresenter> alivenessPhotoPresenter;

    public Provider<StepCompliancePresenter> compliancePresenter;

    public Provider<StepContractPresenter> contractPresenter;

    public Provider<StepOrderCodePresenter> orderCodePresenter;

    public Provider<StepDescriptionScanDocumentPresenter> descriptionScanPresenter;

    public Provider<StepPhotoDocumentPresenter> photoDocumentPresenter;

    public Provider<StepScanDocumentPresenter> scanDocumentPresenter;

    public Provider<StepResultScanDocumentPresenter> resultScanPresenter;

    public Provider<StepSmsCodePresenter> smsCodePresenter;

    public Provider<StepPaymentPresenter> paymentPresenter;

    public Provider<StepSignaturePresenter> signaturePresenter;

    public Provider<StepRegistrationAcceptPresenter> registrationAcceptPresenter;

    public Provider<StepInputAddressDocumentPresenter> inputAddressDocumentPresenter;

    public Provider<MnpConfirmPhonePresenter> mnpConfirmPhonePresenter;

    public Provider<MnpSendCodePresenter> mnpSendCodePresenter;

    public Provider<MnpImplementTransferPresenter> mnpImplementTransferPresenter;

    public Provider<TariffListPresenter> tariffListPresenter;

    public Provider<RegionsPresenter> regionsPresenter;

    /**
     * As an inner class, this can only be created from an existing ActivationComponentImpl, for
     * example outer.new SimFlowComponent(...). That outer instance's cacheStore is the one its
     * presenters receive.
     */
    public SimFlowComponent(
        SimPresenterModule simPresenterModuleParam, SimRepositoryModule simRepositoryModuleParam, Builder builder) {

      initialize(simPresenterModuleParam, simRepositoryModuleParam, builder);

    }

    /**
     * The three repository-level providers come first because almost every presenter factory below
     * takes simRepository. The presenter assignments after that have no order dependence on each
     * other.
     */
    private void initialize(
        final SimPresenterModule simPresenterModuleParam,
        final SimRepositoryModule simRepositoryModuleParam,
        final Builder builder) {
      this.simRemote = DoubleCheck.provider(new SimFlowRepositoryProvider(simRepositoryModuleParam));
      this.simStore = DoubleCheck.provider(new SimDataStoreProvider(simRepositoryModuleParam));
      // Needs simRemote and simStore at construction, so it must stay after both.
      this.simRepository = DoubleCheck.provider(new SimFlowInteractorProvider(simRepositoryModuleParam, simRemote, simStore));
      // Receives the outer component's cacheStore plus this flow's simRepository, so its state is
      // split between the shared outer graph and the per-flow repository.
      this.activationPresenter = DoubleCheck.provider(new ActivationPresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      this.scanBarcodePresenter = DoubleCheck.provider(new StepScanBarcodePresenterFactory(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      this.simTariffPresenter = DoubleCheck.provider(new StepTariffPresenterFactory(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      // Takes only simRepository, not cacheStore. The same holds for compliancePresenter and
      // scanDocumentPresenter.
      this.userAgreementPresenter = DoubleCheck.provider(new SimUserAgreementPresenterProvider(simPresenterModuleParam, simRepository));
      this.alivenessPhotoPresenter = DoubleCheck.provider(new SimAlivenessPhotoPresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      this.compliancePresenter = DoubleCheck.provider(new SimCompliancePresenterProvider(simPresenterModuleParam, simRepository));
      this.contractPresenter = DoubleCheck.provider(new SimContractPresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      this.orderCodePresenter = DoubleCheck.provider(new SimOrderCodePresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      this.descriptionScanPresenter = DoubleCheck.provider(new SimDescriptionScanDocumentPresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      this.photoDocumentPresenter = DoubleCheck.provider(new SimPhotoDocumentPresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      this.scanDocumentPresenter = DoubleCheck.provider(new StepScanDocumentPresenterFactory(simPresenterModuleParam, simRepository));
      this.resultScanPresenter = DoubleCheck.provider(new StepResultScanDocumentPresenterFactory(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      this.smsCodePresenter = DoubleCheck.provider(new StepSmsCodePresenterFactory(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      // Takes only cacheStore, with no simRepository. The three Mnp presenters,
      // tariffListPresenter and regionsPresenter below are wired the same way.
      this.paymentPresenter = DoubleCheck.provider(new SimPaymentPresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore));
      this.signaturePresenter = DoubleCheck.provider(new StepSignaturePresenterFactory(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      this.registrationAcceptPresenter = DoubleCheck.provider(new SimRegistrationAcceptPresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      this.inputAddressDocumentPresenter = DoubleCheck.provider(new SimInputAddressDocumentPresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore, simRepository));
      // This Mnp presenter and the next two depend only on the outer cacheStore, so they share no
      // per-flow state through this component.
      this.mnpConfirmPhonePresenter = DoubleCheck.provider(new MnpConfirmPhonePresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore));
      this.mnpSendCodePresenter = DoubleCheck.provider(new MnpSendCodePresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore));
      this.mnpImplementTransferPresenter = DoubleCheck.provider(new MnpImplementTransferPresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore));
      this.tariffListPresenter = DoubleCheck.provider(new TariffListPresenterFactory(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore));
      // Last assignment; like the ones above, it relies on the outer cacheStore already being set
      // when this inner component is constructed.
      this.regionsPresenter = DoubleCheck.provider(new SimRegionsPresenterProvider(simPresenterModuleParam, ActivationComponentImpl.this.cacheStore));
    }
  }
  /**
   * Inner component for the service activation flow. It mirrors SimFlowComponent, but its shared
   * outer dependency is sessionStore rather than cacheStore, and it must likewise be created
   * through an outer instance.
   */
  public final class ServiceFlowComponent implements ProviderMarker {
    /**
     * Built from activationPresenterModuleParam alone. With serviceStore it is an input to
     * serviceRepository.
     */
    public Provider<ActivationService> serviceRemote;

    public Provider<ScannedDocumentData> serviceStore;

    /**
     * One instance per ServiceFlowComponent; most step presenters in this flow take it.
     */
    public Provider<LocalActivationServiceData> serviceRepository;

    public Provider<ActivationServicePresenter> activationServicePresenter;

    public Provider<CompaniesServicePresenter> companiesServicePresenter;

    public Provider<StepServiceAcceptPhonePresenter> acceptPhoneServicePresenter;

    public Provider<StepServiceSmsCodePresenter> smsCodeServicePresenter;

    public Provider<StepServiceTariffPresenter> tariffServicePresenter;

    public Provider<TariffServiceListPresenter> tariffServiceListPresenter;

    public Provider<InputAddressPresenter> inputAddressPresenter;

    public Provider<StepServiceUserAgreementPresenter> userAgreementServicePresenter;

    public Provider<StepServiceAlivenessPhotoPresenter> alivenessPhotoServicePresenter;

    public Provider<StepServiceDescriptionScanDocumentPresenter> descriptionScanServicePresenter;

    public Provider<StepServiceScanDocumentPresenter> scanDocumentServicePresenter;

    public Provider<StepServiceResultScanDocumentPresenter> resultScanServicePresenter;

    public Provider<StepServicePhotoDocumentPresenter> photoDocumentServicePresenter;

    public Provider<StepServiceInputAddressDocumentPresenter> inputAddressDocumentServicePresenter;

    public Provider<StepServiceContractPresenter> contractServicePresenter;

    public Provider<StepServiceCompliancePresenter> complianceServicePresenter;

    public Provider<StepServicePaymentPresenter> paymentServicePresenter;

    public Provider<StepServiceSignaturePresenter> signatureServicePresenter;

    public Provider<StepServiceRegistrationAcceptPresenter> registrationAcceptServicePresenter;

    /**
     * The two modules are used separately: activationPresenterModuleParam for the three
     * repository-level providers, and stepPresenterModuleParam for every presenter.
     */
    public ServiceFlowComponent(
        StepPresenterModule stepPresenterModuleParam,
        ActivationPresenterModule activationPresenterModuleParam,
        Builder builder) {

      initialize(stepPresenterModuleParam, activationPresenterModuleParam, builder);

    }

    /**
     * serviceRemote and serviceStore are assigned first, then serviceRepository, then the
     * presenters that need it. Moving a presenter above serviceRepository would hand its factory
     * null.
     */
    private void initialize(
        final StepPresenterModule stepPresenterModuleParam,
        final ActivationPresenterModule activationPresenterModuleParam,
        final Builder builder) {
      this.serviceRemote = DoubleCheck.provider(new ProvideStepStateFactory(activationPresenterModuleParam));
      this.serviceStore = DoubleCheck.provider(new ProvideStepSettingsFactory(activationPresenterModuleParam));
      // Needs both serviceRemote and serviceStore, so it must follow them.
      this.serviceRepository = DoubleCheck.provider(new ProvideStepCoordinatorFactory(activationPresenterModuleParam, serviceRemote, serviceStore));
      // Combines the outer sessionStore with this flow's serviceRepository, like most presenters
      // in this flow.
      this.activationServicePresenter = DoubleCheck.provider(new ActivationServicePresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
      // провайдер создаётся, но не сохраняется
      DoubleCheck.provider(new StepServiceCompanyPresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
      // Takes only sessionStore. tariffServiceListPresenter, inputAddressDocumentServicePresenter
      // and paymentServicePresenter are also wired without serviceRepository.
      this.companiesServicePresenter = DoubleCheck.provider(new CompaniesServicePresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore));
      this.acceptPhoneServicePresenter = DoubleCheck.provider(new StepServiceAcceptPhonePresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
      // провайдер создаётся, но не сохраняется
      DoubleCheck.provider(new StepServiceContactPresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
      this.smsCodeServicePresenter = DoubleCheck.provider(new ServiceSmsCodePresenterProvider(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
      this.tariffServicePresenter = DoubleCheck.provider(new ServiceTariffPresenterProvider(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
      this.tariffServiceListPresenter = DoubleCheck.provider(new ServiceTariffListPresenterProvider(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore));
      // The only presenter here built from its module alone, with no provider inputs, so its
      // placement is unconstrained.
      this.inputAddressPresenter = DoubleCheck.provider(new InputAddressPresenterFactory(stepPresenterModuleParam));
      // Takes only serviceRepository. scanDocumentServicePresenter, contractServicePresenter and
      // complianceServicePresenter are wired the same way, without sessionStore.
      this.userAgreementServicePresenter = DoubleCheck.provider(new ServiceUserAgreementPresenterProvider(stepPresenterModuleParam, serviceRepository));
      this.alivenessPhotoServicePresenter = DoubleCheck.provider(new StepServiceAlivenessPhotoPresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
      this.descriptionScanServicePresenter = DoubleCheck.provider(new StepServiceDescriptionScanDocumentPresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
      this.scanDocumentServicePresenter = DoubleCheck.provider(new ServiceScanDocumentPresenterProvider(stepPresenterModuleParam, serviceRepository));
      this.resultScanServicePresenter = DoubleCheck.provider(new StepServiceResultScanDocumentPresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
      this.photoDocumentServicePresenter = DoubleCheck.provider(new StepServicePhotoDocumentPresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
      this.inputAddressDocumentServicePresenter = DoubleCheck.provider(new StepServiceInputAddressDocumentPresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore));
      this.contractServicePresenter = DoubleCheck.provider(new StepServiceContractPresenterFactory(stepPresenterModuleParam, serviceRepository));
      this.complianceServicePresenter = DoubleCheck.provider(new StepServiceCompliancePresenterFactory(stepPresenterModuleParam, serviceRepository));
      this.paymentServicePresenter = DoubleCheck.provider(new StepServicePaymentPresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore));
      this.signatureServicePresenter = DoubleCheck.provider(new ServiceSignaturePresenterProvider(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
      // Final assignment; it needs both sessionStore from the outer component and
      // serviceRepository from above, so it must stay after serviceRepository.
      this.registrationAcceptServicePresenter = DoubleCheck.provider(new StepServiceRegistrationAcceptPresenterFactory(stepPresenterModuleParam, ActivationComponentImpl.this.sessionStore, serviceRepository));
    }
  }
}
