// Stand-in for the Tinkoff acquiring SDK's Tax (obfuscated name m.a.a.a.p1): the VAT rate of a receipt item.
package m.a.a.a;

public enum p1 {
    NONE
}
