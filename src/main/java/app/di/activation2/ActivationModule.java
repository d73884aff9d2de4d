/*
 * Empty class with no fields and no methods of its own.
 */
package app.di.activation2;

public class ActivationModule {

}
