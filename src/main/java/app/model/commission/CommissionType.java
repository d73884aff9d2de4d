/*
 * Pairs two constants with integer ids 0 and 1 held in stateId; getState maps an id back, e.g. 1
 * to STATE_PERCENT, and throws IllegalStateException for any other id.
 */
package app.model.commission;

public enum CommissionType {
    STATE_FIXED(0),
    STATE_PERCENT(1);
    public int stateId;
    CommissionType (int stateId) {
        this.stateId = stateId;
    }
    public static CommissionType getState(int stateId) {
        switch(stateId) {
            case 0:
                return STATE_FIXED;
            case 1:
                return STATE_PERCENT;
            default:
                throw new IllegalStateException("Illegal state id for value "+stateId);
        }
    }
}
