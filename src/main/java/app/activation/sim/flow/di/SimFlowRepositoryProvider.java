/*
 * Returns a new ActivationParams, built with its no-argument constructor, on every get() call, as
 * long as the held SimRepositoryModule is non-null.
 */
package app.activation.sim.flow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.model.activation.request.ActivationParams;

public final class SimFlowRepositoryProvider implements Factory<ActivationParams> {
  public final SimRepositoryModule module;

  public SimFlowRepositoryProvider(SimRepositoryModule module) {
    this.module = module;
  }

  /**
   * Nothing is fetched first, so a null module throws NullPointerException straight away.
   */
  @Override
  public ActivationParams get() {
    if (module == null) {
      throw new NullPointerException();
    }
    ActivationParams repository = new ActivationParams();
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
