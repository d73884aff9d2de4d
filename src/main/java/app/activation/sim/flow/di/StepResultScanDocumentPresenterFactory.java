/*
 * Dagger factory that builds a new StepResultScanDocumentPresenter on every get() call. It takes a
 * DataService and a LocalActivationData from their providers, in that order. The stored module is
 * kept but never used by get().
 */
package app.activation.sim.flow.di;

import app.activation.local.LocalActivationData;
import app.service.DataService;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.result.StepResultScanDocumentPresenter;

public final class StepResultScanDocumentPresenterFactory implements Factory<StepResultScanDocumentPresenter> {
  public final SimPresenterModule module;

  public final Provider<DataService> interactorProvider;

  public final Provider<LocalActivationData> navigatorProvider;

  public StepResultScanDocumentPresenterFactory(SimPresenterModule module,
      Provider<DataService> interactorProvider, Provider<LocalActivationData> navigatorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public StepResultScanDocumentPresenter get() {
    // The providers are asked again on each call, so whether both dependencies are shared depends
    // on how those providers are scoped.
    DataService interactor = interactorProvider.get();
    LocalActivationData navigator = navigatorProvider.get();
    StepResultScanDocumentPresenter provided = new StepResultScanDocumentPresenter(interactor, navigator);
    q.b(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
