/*
 * Assembles a new LocalActivationServiceData from an ActivationService and a ScannedDocumentData.
 * Most step presenter factories in this package receive that type through their own providers. The
 * ActivationPresenterModule is only null-checked.
 */
package app.activation.service.providers;

import app.model.activation.ActivationService;
import app.model.activation.local.LocalActivationServiceData;
import app.documents.ScannedDocumentData;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvideStepCoordinatorFactory implements Factory {
  public final ActivationPresenterModule module;
  public final Provider<ActivationService> domainProvider;
  /**
   * Supplies the ScannedDocumentData passed as the second constructor argument;
   * ProvideStepSettingsFactory builds objects of this type.
   */
  public final Provider<ScannedDocumentData> settingsProvider;

  public ProvideStepCoordinatorFactory(ActivationPresenterModule module, Provider<ActivationService> domainProvider, Provider<ScannedDocumentData> settingsProvider) {
    this.module = module;
    this.domainProvider = domainProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    // Providers are resolved in field order, domain first, and both run before the module check.
    ActivationService domain = domainProvider.get();
    ScannedDocumentData settings = settingsProvider.get();
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      throw null;
    }
    LocalActivationServiceData serviceData = new LocalActivationServiceData(domain, settings);
    q.b(serviceData, "Cannot return null from a non-@Nullable @Provides method");
    return serviceData;
  }
}
