/*
 * View contract holding the two loading-indicator callbacks that BaseMvpFragment implements.
 */
package app.mvp.core;

public interface MvpView {

    void showLoading();

    void hideLoading();

}
