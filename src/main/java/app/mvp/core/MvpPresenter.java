/*
 * Presenter contract covering view attach and detach, an attachment check, and lifecycle binding
 * and unbinding.
 */
package app.mvp.core;

import b.o.g_2;

public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();

    boolean isViewAttached();

    void bindLifecycle(g_2 lifecycle);

    void unbindLifecycle(g_2 lifecycle);
}
