/*
 * Creates a new StepServiceResultScanDocumentPresenter on each get() call from one LocationService
 * and one LocalActivationServiceData pulled from the providers. The factory holds no other state.
 * The StepPresenterModule only has to be non-null; otherwise get() ends with a
 * NullPointerException.
 */
package app.activation.service.providers;

import app.model.activation.local.LocalActivationServiceData;
import app.service.LocationService;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.result.StepServiceResultScanDocumentPresenter;

public final class StepServiceResultScanDocumentPresenterFactory implements Factory {
  public final StepPresenterModule module;
  public final Provider<LocationService> mLocationServiceProvider;
  public final Provider<LocalActivationServiceData> dataProvider;


  public StepServiceResultScanDocumentPresenterFactory(StepPresenterModule module, Provider<LocationService> mLocationServiceProvider, Provider<LocalActivationServiceData> dataProvider) {
    this.module = module;
    this.mLocationServiceProvider = mLocationServiceProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public Object get() {
    // These calls happen on every get() before the module check, so their cost and any exception
    // they raise come first.
    LocationService locationService = mLocationServiceProvider.get();
    LocalActivationServiceData serviceData = dataProvider.get();
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      throw null;
    }
    // The returned object is this local reference itself.
    StepServiceResultScanDocumentPresenter presenter = new StepServiceResultScanDocumentPresenter(locationService, serviceData);
    q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
