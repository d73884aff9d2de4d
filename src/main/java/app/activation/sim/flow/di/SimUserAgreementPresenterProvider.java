/*
 * Creates a StepUserAgreementPresenter per get() call from only the LocalActivationData the held
 * provider returns.
 */
package app.activation.sim.flow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.activation.local.LocalActivationData;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.agreement.StepUserAgreementPresenter;

public final class SimUserAgreementPresenterProvider implements Factory<StepUserAgreementPresenter> {
  public final SimPresenterModule module;

  /**
   * Called once per get(), so each presenter receives whatever instance the provider yields at
   * that moment.
   */
  public final Provider<LocalActivationData> flowInteractorProvider;

  public SimUserAgreementPresenterProvider(SimPresenterModule module,
      Provider<LocalActivationData> flowInteractorProvider) {
    this.module = module;
    this.flowInteractorProvider = flowInteractorProvider;
  }

  /**
   * The flow data is obtained before the module check. A null module then throws
   * NullPointerException and no presenter is made.
   */
  @Override
  public StepUserAgreementPresenter get() {
    LocalActivationData flowInteractor = flowInteractorProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    StepUserAgreementPresenter presenter = new StepUserAgreementPresenter(flowInteractor);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
