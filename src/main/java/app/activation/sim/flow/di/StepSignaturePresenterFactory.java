/*
 * Dagger factory that creates a StepSignaturePresenter each time get() is called. It takes the
 * DataService first and then the LocalActivationData from their providers. The module reference
 * passed to the constructor is kept but not read here.
 */
package app.activation.sim.flow.di;

import app.activation.local.LocalActivationData;
import app.service.DataService;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.signature.StepSignaturePresenter;

public final class StepSignaturePresenterFactory implements Factory<StepSignaturePresenter> {
  public final SimPresenterModule module;

  public final Provider<DataService> interactorProvider;

  public final Provider<LocalActivationData> navigatorProvider;

  public StepSignaturePresenterFactory(SimPresenterModule module,
      Provider<DataService> interactorProvider, Provider<LocalActivationData> navigatorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public StepSignaturePresenter get() {
    DataService interactor = interactorProvider.get();
    LocalActivationData navigator = navigatorProvider.get();
    // Argument order matters: the constructor takes the DataService first, then the
    // LocalActivationData.
    StepSignaturePresenter provided = new StepSignaturePresenter(interactor, navigator);
    q.b(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
