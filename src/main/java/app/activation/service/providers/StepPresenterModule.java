/*
 * Empty type; the step presenter factories here only null-check its instance.
 */
package app.activation.service.providers;

public class StepPresenterModule {
}
