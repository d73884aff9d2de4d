/*
 * Supplies a fresh StepServiceRegistrationAcceptPresenter on every get(), constructed with the
 * LocationService and LocalActivationServiceData taken once each from the two providers. The
 * StepPresenterModule takes no part in construction; a null one makes get() throw
 * NullPointerException after the provider lookups.
 */
package app.activation.service.providers;

import app.model.activation.local.LocalActivationServiceData;
import app.service.LocationService;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.accept.StepServiceRegistrationAcceptPresenter;

public final class StepServiceRegistrationAcceptPresenterFactory implements Factory {

  public final StepPresenterModule module;
  public final Provider<LocationService> mLocationServiceProvider;
  /**
   * The Provider is typed, so passing one for another type fails to compile rather than at run
   * time.
   */
  public final Provider<LocalActivationServiceData> dataProvider;


  public StepServiceRegistrationAcceptPresenterFactory(StepPresenterModule module, Provider<LocationService> mLocationServiceProvider, Provider<LocalActivationServiceData> dataProvider) {
    this.module = module;
    this.mLocationServiceProvider = mLocationServiceProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public Object get() {
    LocationService locationService = mLocationServiceProvider.get();
    LocalActivationServiceData serviceData = dataProvider.get();
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      throw null;
    }
    // Argument order matches the lookups: location service first, activation data second.
    StepServiceRegistrationAcceptPresenter presenter = new StepServiceRegistrationAcceptPresenter(locationService, serviceData);
    q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
