/*
 * Empty interface that ActivityPresenter implements; it declares no methods.
 */
package app.activation.base;

public interface PresenterContract {

}
