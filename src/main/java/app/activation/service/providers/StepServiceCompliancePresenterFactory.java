/*
 * Hands the LocalActivationServiceData from its provider to a new StepServiceCompliancePresenter
 * on every get() call; this step takes no LocationService. Apart from the null check, the
 * StepPresenterModule plays no part.
 */
package app.activation.service.providers;

import app.model.activation.local.LocalActivationServiceData;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.compliance.StepServiceCompliancePresenter;

public final class StepServiceCompliancePresenterFactory implements Factory {
  public final StepPresenterModule module;
  public final Provider<LocalActivationServiceData> dataProvider;

  public StepServiceCompliancePresenterFactory(StepPresenterModule module, Provider<LocalActivationServiceData> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public Object get() {
    // This is the only provider lookup, and it is made before the module check, so it runs even
    // when the module is null.
    LocalActivationServiceData serviceData = dataProvider.get();
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      throw null;
    }
    StepServiceCompliancePresenter presenter = new StepServiceCompliancePresenter(serviceData);
    q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
