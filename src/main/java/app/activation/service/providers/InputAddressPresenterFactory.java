/*
 * Supplies a new InputAddressPresenter on each get(). It has no providers and needs no arguments,
 * so the only failure path is a null module.
 */
package app.activation.service.providers;

import c.e.a.c.z.q;
import dagger.internal.Factory;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.address.fragment.InputAddressPresenter;

public final class InputAddressPresenterFactory implements Factory {
  public final StepPresenterModule module;
  public InputAddressPresenterFactory(StepPresenterModule module) {
    this.module = module;
  }
  @Override public Object get() {
    // The module must be present even though the instance is built here directly.
    if (module == null) {
      throw null;
    }
    // Built after the check, so a null module never yields a presenter.
    InputAddressPresenter presenter = new InputAddressPresenter();
    q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
