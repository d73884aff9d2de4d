package app.model;

import app.session.response.BaseResponse;

/**
 * Payload of the variables call (ConfigResponse): which activations the home screen offers, and
 * the status messages whose codes pick the text shown to the user.
 */
public class ServiceStatus {

    public boolean simAvailable;
    public boolean serviceAvailable;

    public BaseResponse.Error error;
    public BaseResponse.Error details;

    /**
     * An error message with a code is present.
     */
    public boolean hasError() {
        return error != null && error.code != 0;
    }

    /**
     * A status message is present (read as error after the call).
     */
    public boolean hasStatusMessage() {
        return error != null;
    }

    /**
     * Status details are present (read as details after the call).
     */
    public boolean isActive() {
        return details != null;
    }
}
