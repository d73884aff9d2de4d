/*
 * Empty type; three factories here only null-check an instance of it.
 */
package app.activation.service.providers;

public class ActivationPresenterModule {
}
