package app.activation.service.providers;

import app.model.activation.ActivationService;
import c.e.a.c.z.q;
import dagger.internal.Factory;

/**
 * Supplies a fresh ActivationService on every get(); nothing is shared between calls.
 */
public final class ProvideStepStateFactory implements Factory {
  public final ActivationPresenterModule module;

  public ProvideStepStateFactory(ActivationPresenterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      // Throwing null raises a NullPointerException.
      throw null;
    }
    ActivationService activationService = new ActivationService();
    q.b(activationService, "Cannot return null from a non-@Nullable @Provides method");
    return activationService;
  }
}
