/*
 * Supplies a new RegionsPresenter per get() call, built from the single DataService its provider
 * returns; no flow data is passed.
 */
package app.activation.sim.flow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.service.DataService;
import ru.obmetra.idabonent.presentation.feature.activation.sim.region.fragment.RegionsPresenter;

public final class SimRegionsPresenterProvider implements Factory<RegionsPresenter> {
  public final SimPresenterModule module;

  public final Provider<DataService> baseInteractorProvider;

  public SimRegionsPresenterProvider(SimPresenterModule module,
      Provider<DataService> baseInteractorProvider) {
    this.module = module;
    this.baseInteractorProvider = baseInteractorProvider;
  }

  /**
   * The DataService is fetched first. A null module is caught afterwards and throws
   * NullPointerException before the presenter is built.
   */
  @Override
  public RegionsPresenter get() {
    DataService baseInteractor = baseInteractorProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    RegionsPresenter presenter = new RegionsPresenter(baseInteractor);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
