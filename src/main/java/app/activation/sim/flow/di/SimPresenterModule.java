/*
 * Empty type whose instances the presenter providers here require to be non-null.
 */
package app.activation.sim.flow.di;

public class SimPresenterModule {}
