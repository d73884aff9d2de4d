/*
 * Marker type with no methods, declared by ActivationFlowPresenter.
 */
package activation.service.navigation;

public interface ActivationFlowView {
}
