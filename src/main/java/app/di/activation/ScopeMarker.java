/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package app.di.activation;

public interface ScopeMarker {

}
