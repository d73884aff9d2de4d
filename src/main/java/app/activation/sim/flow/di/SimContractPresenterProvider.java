/*
 * Builds a StepContractPresenter on each get() call from a DataService and a LocalActivationData,
 * fetched from their providers and passed to the constructor in that order. No instance is cached,
 * so every call returns a distinct presenter.
 */
package app.activation.sim.flow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.activation.local.LocalActivationData;
import app.service.DataService;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.contract.StepContractPresenter;

public final class SimContractPresenterProvider implements Factory<StepContractPresenter> {
  public final SimPresenterModule module;

  public final Provider<DataService> baseInteractorProvider;

  public final Provider<LocalActivationData> flowInteractorProvider;

  public SimContractPresenterProvider(SimPresenterModule module,
      Provider<DataService> baseInteractorProvider,
      Provider<LocalActivationData> flowInteractorProvider) {
    this.module = module;
    this.baseInteractorProvider = baseInteractorProvider;
    this.flowInteractorProvider = flowInteractorProvider;
  }

  /**
   * A null module is detected only after both providers have run, and it makes the call throw
   * NullPointerException.
   */
  @Override
  public StepContractPresenter get() {
    DataService baseInteractor = baseInteractorProvider.get();
    LocalActivationData flowInteractor = flowInteractorProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    StepContractPresenter presenter = new StepContractPresenter(baseInteractor, flowInteractor);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
