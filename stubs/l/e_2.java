// Stand-in for Retrofit's CallAdapter (obfuscated name l.e_2); only its Factory type is used.
package l;

public interface e_2 {
    // Stand-in for CallAdapter.Factory (obfuscated name l.e_2.a_2).
    abstract class a_2 {
    }
}
