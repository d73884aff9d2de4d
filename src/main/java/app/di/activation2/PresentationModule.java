/*
 * Empty class; the presenter factories refuse to build anything without an instance.
 */
package app.di.activation2;

public class PresentationModule {

}
