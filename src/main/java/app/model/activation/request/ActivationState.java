/*
 * Lists activation progress states with their numeric ids, and getState turns ids back into
 * constants. Unlike ServiceState there is no @SerializedName, so Gson would map these constants by
 * name, not by id.
 */
package app.model.activation.request;

public enum ActivationState {

    /**
     * Ids are not contiguous: 3, 7 to 9 and 13 to 21 have no constant.
     */
    IN_PROGRESS_NEW             (0),
    IN_PROGRESS_SIM_ID          (1),
    IN_PROGRESS_PHONE           (2),
    IN_PROGRESS_FRONT_PHOTO     (4),
    IN_PROGRESS_PASSPORT        (5),
    IN_PROGRESS_PASSPORT_ADDRESS(6),
    STATE_WAITING_PAYMENT       (10),
    ACTIVATION_COMPLETE         (11),
    ACTIVATION_FAILED           (12),
    CONTRACT_FAILED             (22);

    public int stateId;

    ActivationState(int stateId) {
        this.stateId = stateId;
    }

    /**
     * An unlisted id such as 3 or 13 throws IllegalStateException rather than returning null, so
     * callers must pass only listed ids or catch the exception.
     */
    public static ActivationState getState(int stateId) {
        switch (stateId) {
            case 0:
                return ActivationState.IN_PROGRESS_NEW;
            case 1:
                return ActivationState.IN_PROGRESS_SIM_ID;
            case 2:
                return ActivationState.IN_PROGRESS_PHONE;
            case 4:
                return ActivationState.IN_PROGRESS_FRONT_PHOTO;
            case 5:
                return ActivationState.IN_PROGRESS_PASSPORT;
            case 6:
                return ActivationState.IN_PROGRESS_PASSPORT_ADDRESS;
            case 10:
                return ActivationState.STATE_WAITING_PAYMENT;
            case 11:
                return ActivationState.ACTIVATION_COMPLETE;
            case 12:
                return ActivationState.ACTIVATION_FAILED;
            case 22:
                return ActivationState.CONTRACT_FAILED;
            default:
                throw new IllegalStateException("Continue activation state id = " + stateId + " not found");
        }
    }

    public int getStateId() {
        return stateId;
    }
}
