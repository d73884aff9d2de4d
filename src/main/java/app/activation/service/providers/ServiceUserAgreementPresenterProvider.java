/*
 * Hands out a new StepServiceUserAgreementPresenter per get() call, giving it only the
 * LocalActivationServiceData obtained from the held provider; no LocationService is involved.
 */
package app.activation.service.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.model.activation.local.LocalActivationServiceData;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.agreement.StepServiceUserAgreementPresenter;

public final class ServiceUserAgreementPresenterProvider implements Factory<StepServiceUserAgreementPresenter> {
  public final StepPresenterModule module;

  /**
   * Called once per get(), so each presenter receives whatever instance the provider yields at
   * that moment.
   */
  public final Provider<LocalActivationServiceData> flowInteractorProvider;

  public ServiceUserAgreementPresenterProvider(StepPresenterModule module,
      Provider<LocalActivationServiceData> flowInteractorProvider) {
    this.module = module;
    this.flowInteractorProvider = flowInteractorProvider;
  }

  /**
   * The flow data is fetched first. A null module is detected only afterwards and ends the call
   * with a NullPointerException carrying no message.
   */
  @Override
  public StepServiceUserAgreementPresenter get() {
    LocalActivationServiceData flowInteractor = flowInteractorProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    StepServiceUserAgreementPresenter presenter = new StepServiceUserAgreementPresenter(flowInteractor);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
