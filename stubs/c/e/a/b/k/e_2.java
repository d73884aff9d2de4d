// Stand-in for Play services' LocationSettingsResponse (obfuscated name c.e.a.b.k.e_2): the result of a passed
// location settings check.
package c.e.a.b.k;

public class e_2 {
    public e_2() {
    }
}
