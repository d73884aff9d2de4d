package app.common;

/**
 * Default bodies of the ProductProvider methods.
 */
public final class ProductProviderDefaults {

    private ProductProviderDefaults() {
    }

    /**
     * The title already names the payment, so there is no extra description.
     */
    public static String getDescription(ProductProvider provider) {
        return "";
    }
}
