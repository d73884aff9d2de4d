/*
 * Maps activation service states between numeric ids and enum constants. Gson uses the
 * @SerializedName strings, and other code calls getState with an int. Both mappings must be kept
 * in step when a state is added.
 */
package app.model.activation;

import com.google.gson.annotations.SerializedName;

public enum ServiceState {

    STATE_NONE                  (-1),
    @SerializedName("0")
    STATE_NEW                    (0),
    @SerializedName("10")
    STATE_PHONE_UPDATE          (10),
    @SerializedName("20")
    STATE_PHONE_CONFIRMED       (20),
    @SerializedName("30")
    STATE_TARIFF                (30),
    @SerializedName("40")
    STATE_PHOTO                 (40),
    @SerializedName("50")
    STATE_PASSPORT              (50),
    @SerializedName("60")
    STATE_PASSPORT_ADDRESS      (60),
    @SerializedName("65")
    STATE_WAITING_PAYMENT       (65),
    @SerializedName("70")
    STATE_COMPLETE              (70),
    @SerializedName("80")
    STATE_CONFIRMED             (80),
    @SerializedName("90")
    STATE_DECLINED              (90);

    public int stateId;

    ServiceState(int stateId) {
        this.stateId = stateId;
    }

    public static ServiceState getState(int stateId) {
        switch (stateId) {
            case 0:
                return ServiceState.STATE_NEW;
            case 10:
                return ServiceState.STATE_PHONE_UPDATE;
            case 20:
                return ServiceState.STATE_PHONE_CONFIRMED;
            case 30:
                return ServiceState.STATE_TARIFF;
            case 40:
                return ServiceState.STATE_PHOTO;
            case 50:
                return ServiceState.STATE_PASSPORT;
            case 60:
                return ServiceState.STATE_PASSPORT_ADDRESS;
            case 65:
                return ServiceState.STATE_WAITING_PAYMENT;
            case 70:
                return ServiceState.STATE_COMPLETE;
            case 80:
                return ServiceState.STATE_CONFIRMED;
            case 90:
                return ServiceState.STATE_DECLINED;
            default:
                throw new IllegalStateException("Continue activation service state id = " + stateId + " not found");
        }
    }

    public int getStateId() {
        return stateId;
    }
}
