/*
 * Wraps the LocalActivationServiceData from its single provider in a fresh
 * StepServiceContractPresenter on each get(). No LocationService is involved, and the
 * StepPresenterModule is only tested for null.
 */
package app.activation.service.providers;

import app.model.activation.local.LocalActivationServiceData;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.contract.StepServiceContractPresenter;

public final class StepServiceContractPresenterFactory implements Factory {

  public final StepPresenterModule module;
  /**
   * Queried once per get() call.
   */
  public final Provider<LocalActivationServiceData> dataProvider;


  public StepServiceContractPresenterFactory(StepPresenterModule module, Provider<LocalActivationServiceData> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public Object get() {
    LocalActivationServiceData serviceData = dataProvider.get();
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      throw null;
    }
    // get() passes the provider's object straight to the constructor without changing it.
    StepServiceContractPresenter presenter = new StepServiceContractPresenter(serviceData);
    q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
