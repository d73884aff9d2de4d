/*
 * Supplies a new TariffServiceListPresenter on each get(), built from a single LocationService
 * taken from the held provider. Unlike the step presenters beside it, it receives no flow data.
 */
package app.activation.service.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.service.LocationService;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.fragment.list.TariffServiceListPresenter;

public final class ServiceTariffListPresenterProvider implements Factory<TariffServiceListPresenter> {
  public final StepPresenterModule module;

  public final Provider<LocationService> baseInteractorProvider;

  public ServiceTariffListPresenterProvider(StepPresenterModule module,
      Provider<LocationService> baseInteractorProvider) {
    this.module = module;
    this.baseInteractorProvider = baseInteractorProvider;
  }

  /**
   * The LocationService is obtained before the module is checked, so a null module still triggers
   * one provider call before the NullPointerException.
   */
  @Override
  public TariffServiceListPresenter get() {
    LocationService baseInteractor = baseInteractorProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    TariffServiceListPresenter presenter = new TariffServiceListPresenter(baseInteractor);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
