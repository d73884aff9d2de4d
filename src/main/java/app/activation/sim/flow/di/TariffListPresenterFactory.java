/*
 * Dagger factory that makes a new TariffListPresenter on every get() call. The presenter needs
 * only the DataService provider, not LocalActivationData. The stored module is not read.
 */
package app.activation.sim.flow.di;

import app.service.DataService;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.fragment.list.TariffListPresenter;

public final class TariffListPresenterFactory implements Factory<TariffListPresenter> {
  public final SimPresenterModule module;

  public final Provider<DataService> interactorProvider;

  public TariffListPresenterFactory(SimPresenterModule module,
      Provider<DataService> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public TariffListPresenter get() {
    DataService interactor = interactorProvider.get();
    // The presenter is built anew each time from the provider's current DataService.
    TariffListPresenter provided = new TariffListPresenter(interactor);
    q.b(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
