/*
 * Maps a TelephonyManager network type constant to one of five constants: getType(int) groups the
 * constants by generation, and getType() returns the label string for that constant.
 */
package app.model.network;

import android.telephony.TelephonyManager;

/**
 * Mobile network generation of a TelephonyManager network type, as sent in the app session request.
 */
public enum NetworkTypeInfo {
    UNKNOWN("unknown"),
    G2("2G"),
    G3("3G"),
    G4("4G"),
    G5("5G");

    private final String type;

    NetworkTypeInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Overload that takes the raw constant, so
     * getType(TelephonyManager.NETWORK_TYPE_HSPAP).getType() gives "3G".
     */
    public static NetworkTypeInfo getType(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return G2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return G3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // Calls over Wi-Fi (IWLAN) are counted as 4G along with LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return G4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return G5;
            // Any constant not listed, NETWORK_TYPE_UNKNOWN included, gives UNKNOWN, whose label
            // is "unknown".
            default:
                return UNKNOWN;
        }
    }
}
