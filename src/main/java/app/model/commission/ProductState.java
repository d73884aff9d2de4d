/*
 * Pairs three constants with ids 0, 1 and 2 held in stateId; getState reverses the mapping with a
 * switch.
 */
package app.model.commission;

public enum ProductState {
    STATE_INACTIVE(0),
    STATE_ACTIVE(1),
    STATE_UNDER_DEVELOPMENT(2);
    public int stateId;
    ProductState(int stateId) {
        this.stateId = stateId;
    }
    public static ProductState getState(int stateId) {
        switch(stateId) {
            case 0:
                return STATE_INACTIVE;
            case 1:
                return STATE_ACTIVE;
            case 2:
                return STATE_UNDER_DEVELOPMENT;
            // Any id outside 0 to 2, such as -1 or 3, reaches here and throws.
            default:
                throw new IllegalStateException("Illegal state id for value "+stateId);
        }
    }
}
