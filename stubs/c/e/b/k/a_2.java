// Stand-in for Firebase's InstanceIdResult (obfuscated name c.e.b.k.a_2; a() = getToken).
package c.e.b.k;

public interface a_2 {
    /** The push token. */
    String a();
}
