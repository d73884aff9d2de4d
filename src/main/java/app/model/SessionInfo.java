package app.model;

import app.model.activation.ActivationService;
import app.model.activation.request.ActivationParams;

/**
 * Home screen state gathered by one status load: the variables, the SIM activation and the
 * service activation.
 */
public class SessionInfo {

    public ServiceStatus serviceStatus;
    public ActivationParams activationParams;
    public ActivationService activationService;
}
