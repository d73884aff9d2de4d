/*
 * Declares no methods; MnpFlowRouter implements it as a marker type.
 */
package mnp.activation.navigation;

public interface FlowNavigator {
}
