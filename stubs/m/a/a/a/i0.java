// Stand-in for the Tinkoff acquiring SDK's receipt Item (obfuscated name m.a.a.a.i0): name, price and amount in
// kopecks, quantity, tax.
package m.a.a.a;

import java.io.Serializable;

public class i0 implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String name;
    public final Long price;
    public final double quantity;
    public final Long amount;
    public final p1 tax;

    public i0(String name, Long price, double quantity, Long amount, p1 tax) {
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.amount = amount;
        this.tax = tax;
    }
}
