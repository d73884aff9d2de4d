/*
 * Dagger factory that creates a separate StepScanBarcodePresenter for every get() call. It passes
 * the presenter the DataService and LocalActivationData that its two providers return. The module
 * field is stored by the constructor, but get() does not read it.
 */
package app.activation.sim.flow.di;

import app.activation.local.LocalActivationData;
import app.service.DataService;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.barcode.StepScanBarcodePresenter;

public final class StepScanBarcodePresenterFactory implements Factory<StepScanBarcodePresenter> {
  public final SimPresenterModule module;

  public final Provider<DataService> interactorProvider;

  public final Provider<LocalActivationData> navigatorProvider;

  public StepScanBarcodePresenterFactory(SimPresenterModule module,
      Provider<DataService> interactorProvider, Provider<LocalActivationData> navigatorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public StepScanBarcodePresenter get() {
    DataService interactor = interactorProvider.get();
    LocalActivationData navigator = navigatorProvider.get();
    // No caching is done here, so two get() calls yield two distinct presenters.
    StepScanBarcodePresenter provided = new StepScanBarcodePresenter(interactor, navigator);
    q.b(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
