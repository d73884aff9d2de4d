/*
 * Creates a StepServiceInputAddressDocumentPresenter on each get() call from the LocationService
 * alone. Unlike the other document step factories here, it has no LocalActivationServiceData
 * provider injected. The StepPresenterModule is kept only for its null check.
 */
package app.activation.service.providers;

import app.service.LocationService;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.input.StepServiceInputAddressDocumentPresenter;

public final class StepServiceInputAddressDocumentPresenterFactory implements Factory {

  public final StepPresenterModule module;
  public final Provider<LocationService> mLocationServiceProvider;


  public StepServiceInputAddressDocumentPresenterFactory(StepPresenterModule module, Provider<LocationService> mLocationServiceProvider) {
    this.module = module;
    this.mLocationServiceProvider = mLocationServiceProvider;
  }

  @Override
  public Object get() {
    // Resolved ahead of the module check, so the lookup runs even when get() goes on to throw.
    LocationService locationService = mLocationServiceProvider.get();
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      throw null;
    }
    StepServiceInputAddressDocumentPresenter presenter = new StepServiceInputAddressDocumentPresenter(locationService);
    q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
