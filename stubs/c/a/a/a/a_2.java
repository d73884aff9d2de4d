// Stand-in for an outlined string-concatenation helper (obfuscated name c.a.a.a.a_2).
package c.a.a.a;

public final class a_2 {

    private a_2() {
    }

    /** new StringBuilder(s) */
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }

    public static String a(String a, String b) {
        return a + b;
    }

    public static String a(String a, String b, String c) {
        return a + b + c;
    }
}
