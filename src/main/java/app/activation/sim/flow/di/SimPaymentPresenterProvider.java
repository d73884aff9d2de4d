/*
 * Builds a new StepPaymentPresenter on each get() call from only the DataService the held provider
 * returns; it receives no LocalActivationData.
 */
package app.activation.sim.flow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.service.DataService;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.payment.StepPaymentPresenter;

public final class SimPaymentPresenterProvider implements Factory<StepPaymentPresenter> {
  public final SimPresenterModule module;

  public final Provider<DataService> baseInteractorProvider;

  public SimPaymentPresenterProvider(SimPresenterModule module,
      Provider<DataService> baseInteractorProvider) {
    this.module = module;
    this.baseInteractorProvider = baseInteractorProvider;
  }

  /**
   * The DataService lookup runs before the module null check, so a null module throws
   * NullPointerException after that one provider call.
   */
  @Override
  public StepPaymentPresenter get() {
    DataService baseInteractor = baseInteractorProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    StepPaymentPresenter presenter = new StepPaymentPresenter(baseInteractor);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
