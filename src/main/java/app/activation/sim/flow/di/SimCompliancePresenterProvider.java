/*
 * Supplies a new StepCompliancePresenter per get() call, built from just the LocalActivationData
 * the held provider returns; no DataService is involved.
 */
package app.activation.sim.flow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.activation.local.LocalActivationData;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.compliance.StepCompliancePresenter;

public final class SimCompliancePresenterProvider implements Factory<StepCompliancePresenter> {
  public final SimPresenterModule module;

  public final Provider<LocalActivationData> flowInteractorProvider;

  public SimCompliancePresenterProvider(SimPresenterModule module,
      Provider<LocalActivationData> flowInteractorProvider) {
    this.module = module;
    this.flowInteractorProvider = flowInteractorProvider;
  }

  /**
   * The flow data is fetched before the module check, so with a null module one provider call
   * still happens before the NullPointerException.
   */
  @Override
  public StepCompliancePresenter get() {
    LocalActivationData flowInteractor = flowInteractorProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    StepCompliancePresenter presenter = new StepCompliancePresenter(flowInteractor);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
