/*
 * Supplies a new MnpConfirmPhonePresenter per get() call, built from a single DataService taken
 * from the held provider; no LocalActivationData is passed in.
 */
package app.activation.sim.flow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.service.DataService;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.phone.MnpConfirmPhonePresenter;

public final class MnpConfirmPhonePresenterProvider implements Factory<MnpConfirmPhonePresenter> {
  public final SimPresenterModule module;

  public final Provider<DataService> baseInteractorProvider;

  public MnpConfirmPhonePresenterProvider(SimPresenterModule module,
      Provider<DataService> baseInteractorProvider) {
    this.module = module;
    this.baseInteractorProvider = baseInteractorProvider;
  }

  /**
   * The DataService is fetched before the module null check. A failing provider therefore throws
   * first, and a null module throws NullPointerException afterwards.
   */
  @Override
  public MnpConfirmPhonePresenter get() {
    DataService baseInteractor = baseInteractorProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    MnpConfirmPhonePresenter presenter = new MnpConfirmPhonePresenter(baseInteractor);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
