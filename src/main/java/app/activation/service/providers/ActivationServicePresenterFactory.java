/*
 * Builds a fresh ActivationServicePresenter on every get() call, passing it a LocationService and
 * a LocalActivationServiceData fetched from the two providers. The StepPresenterModule adds
 * nothing to the build and is kept only to be checked for null before construction.
 */
package app.activation.service.providers;

import app.model.activation.local.LocalActivationServiceData;
import app.service.LocationService;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServicePresenter;

public final class ActivationServicePresenterFactory implements Factory {
  public final StepPresenterModule module;
  public final Provider<LocationService> locationServiceProvider;
  public final Provider<LocalActivationServiceData> reactiveServiceDataProvider;

  public ActivationServicePresenterFactory(StepPresenterModule module, Provider<LocationService> locationServiceProvider, Provider<LocalActivationServiceData> reactiveServiceDataProvider) {
    this.module = module;
    this.locationServiceProvider = locationServiceProvider;
    this.reactiveServiceDataProvider = reactiveServiceDataProvider;
  }

  @Override
  public Object get() {
    // Both providers are asked before the module check, so their get() calls run even when the
    // module is null.
    LocationService locationService = locationServiceProvider.get();
    LocalActivationServiceData serviceData = reactiveServiceDataProvider.get();
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      // Throwing a null reference makes the JVM raise a NullPointerException.
      throw null;
    }
    ActivationServicePresenter presenter = new ActivationServicePresenter(locationService, serviceData);
    q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
