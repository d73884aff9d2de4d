/*
 * Returns a new StepServicePaymentPresenter on every get() call, built from the LocationService
 * the provider supplies. No LocalActivationServiceData reaches this step through the factory. The
 * module reference only guards construction with a null check.
 */
package app.activation.service.providers;

import app.service.LocationService;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.payment.StepServicePaymentPresenter;

public final class StepServicePaymentPresenterFactory implements Factory {
  public final StepPresenterModule module;
  public final Provider<LocationService> mLocationServiceProvider;

  public StepServicePaymentPresenterFactory(StepPresenterModule module, Provider<LocationService> mLocationServiceProvider) {
    this.module = module;
    this.mLocationServiceProvider = mLocationServiceProvider;
  }

  @Override
  public Object get() {
    LocationService locationService = mLocationServiceProvider.get();
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      throw null;
    }
    // Created after the guard, so a null module never produces a presenter.
    StepServicePaymentPresenter presenter = new StepServicePaymentPresenter(locationService);
    q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
