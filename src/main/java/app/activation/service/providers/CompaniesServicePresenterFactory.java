/*
 * Creates a new CompaniesServicePresenter on each get() call from the single LocationService its
 * provider supplies. Unlike the flow presenters, it takes no LocalActivationServiceData. The
 * module is only null-checked.
 */
package app.activation.service.providers;

import app.service.LocationService;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.company.fragment.CompaniesServicePresenter;

public final class CompaniesServicePresenterFactory implements Factory {
  public final StepPresenterModule module;
  public final Provider<LocationService> locationServiceProvider;

  public CompaniesServicePresenterFactory(StepPresenterModule module, Provider<LocationService> locationServiceProvider) {
    this.module = module;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public Object get() {
    // The provider is called before the module check, so its lookup happens even when get() then
    // fails.
    LocationService locationService = locationServiceProvider.get();
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      throw null;
    }
    CompaniesServicePresenter presenter = new CompaniesServicePresenter(locationService);
    q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
