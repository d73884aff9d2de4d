/*
 * Base presenter that holds its view through a weak reference, so a presenter never keeps a
 * destroyed view alive, and registers itself as an observer on a lifecycle. Attach/detach and
 * bind/unbind are independent pairs.
 */
package ru.obmetra.idabonent.presentation.base;

import androidx.annotation.Nullable;

import b.o.g_2;
import b.o.j_2;
import b.o.l_2;

import java.lang.ref.WeakReference;

import app.mvp.core.MvpPresenter;
import app.mvp.core.MvpView;

public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V>, j_2 {

  public WeakReference<V> view;

  @Override public final boolean isViewAttached() {
    // Checks only the reference holder, so this returns true after the view itself has been
    // collected, while getView then returns null.
    return this.view != null;
  }

  @Override public final void detachView() {
    this.view = null;
  }

  @Override public final void bindLifecycle(g_2 lifecycle) {
    lifecycle.a(this);
  }

  @Override public final void unbindLifecycle(g_2 lifecycle) {
    l_2 lifecycleRegistry = (l_2) lifecycle;
    // Removes itself directly from the registry's observer collection, so the lifecycle passed in
    // must be that registry type or the cast throws.
    lifecycleRegistry.a.remove(this);
  }

  @Override public final void attachView(V view) {
    this.view = new WeakReference<>(view);
  }

  @Nullable public final V getView() {
    return view == null ? null : view.get();
  }
}
