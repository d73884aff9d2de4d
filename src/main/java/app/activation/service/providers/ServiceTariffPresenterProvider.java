/*
 * Produces a new StepServiceTariffPresenter on every get() call from a LocationService and a
 * LocalActivationServiceData, drawn from their providers in that order. The instance isn't
 * memoised here, so two calls give two presenters, which may still share the underlying data if
 * the providers return the same object.
 */
package app.activation.service.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.model.activation.local.LocalActivationServiceData;
import app.service.LocationService;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.tariff.StepServiceTariffPresenter;

public final class ServiceTariffPresenterProvider implements Factory<StepServiceTariffPresenter> {
  public final StepPresenterModule module;

  public final Provider<LocationService> baseInteractorProvider;

  public final Provider<LocalActivationServiceData> flowInteractorProvider;

  public ServiceTariffPresenterProvider(StepPresenterModule module,
      Provider<LocationService> baseInteractorProvider,
      Provider<LocalActivationServiceData> flowInteractorProvider) {
    this.module = module;
    this.baseInteractorProvider = baseInteractorProvider;
    this.flowInteractorProvider = flowInteractorProvider;
  }

  /**
   * Dependencies are resolved before the module null check. With a null module the method throws
   * NullPointerException after both providers have already been invoked.
   */
  @Override
  public StepServiceTariffPresenter get() {
    LocationService baseInteractor = baseInteractorProvider.get();
    LocalActivationServiceData flowInteractor = flowInteractorProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    StepServiceTariffPresenter presenter = new StepServiceTariffPresenter(baseInteractor, flowInteractor);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
