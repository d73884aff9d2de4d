package app.sdk;

import java.io.Serializable;

/**
 * A card read by the NFC scan screen, handed back to the payment form under "card_extra".
 */
public class CardData implements Serializable {

    public final String cardNumber;
    /**
     * MM/YY.
     */
    public final String expireDate;
    /**
     * Not on the chip; the scan passes "".
     */
    public final String securityCode;

    public CardData(String cardNumber, String expireDate, String securityCode) {
        this.cardNumber = cardNumber;
        this.expireDate = expireDate;
        this.securityCode = securityCode;
    }
}
