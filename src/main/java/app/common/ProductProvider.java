package app.common;

import m.a.a.a.i0;

/**
 * What the payment form is opened with (q.a(activity, provider)): the order, its amount and the
 * receipt lines.
 */
public interface ProductProvider {

    String getPhone();

    /**
     * Receipt lines.
     */
    i0[] getItems();

    String getOrderId();

    double getAmount();

    String getTitle();

    /**
     * No e-mail unless the product has one; the receipt then goes to the phone.
     */
    default String getEmail() {
        return null;
    }

    default String getDescription() {
        return ProductProviderDefaults.getDescription(this);
    }
}
