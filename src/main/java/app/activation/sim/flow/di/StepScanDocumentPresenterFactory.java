/*
 * Dagger factory that builds a new StepScanDocumentPresenter on each get() call. Unlike the other
 * step factories, it needs only the LocalActivationData provider and no DataService. The module is
 * stored but not used.
 */
package app.activation.sim.flow.di;

import app.activation.local.LocalActivationData;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.scan.StepScanDocumentPresenter;

public final class StepScanDocumentPresenterFactory implements Factory<StepScanDocumentPresenter> {
  public final SimPresenterModule module;

  public final Provider<LocalActivationData> navigatorProvider;

  public StepScanDocumentPresenterFactory(SimPresenterModule module,
      Provider<LocalActivationData> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public StepScanDocumentPresenter get() {
    LocalActivationData navigator = navigatorProvider.get();
    // A fresh presenter is created per call, and this factory never reuses one.
    StepScanDocumentPresenter provided = new StepScanDocumentPresenter(navigator);
    q.b(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
