package app.activation.service.providers;

import app.documents.ScannedDocumentData;
import c.e.a.c.z.q;
import dagger.internal.Factory;

/**
 * Supplies a fresh ScannedDocumentData on every get(); it needs no other dependencies.
 */
public final class ProvideStepSettingsFactory implements Factory {
  public final ActivationPresenterModule module;

  public ProvideStepSettingsFactory(ActivationPresenterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      // Throwing null raises a NullPointerException.
      throw null;
    }
    ScannedDocumentData settings = new ScannedDocumentData();
    q.b(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
