// Stand-in for Retrofit's Converter (obfuscated name l.j_2); only its Factory type is used.
package l;

public interface j_2 {
    // Stand-in for Converter.Factory (obfuscated name l.j_2.a_2).
    abstract class a_2 {
    }
}
