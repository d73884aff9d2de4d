// Stand-in for Crashlytics' Kit (obfuscated name c.c.a.a_2), passed to Fabric (e.a.a.a.f_2). Plain stand-in:
// crash reporting is a host service not available here; the kit does nothing.
package c.c.a;

public class a_2 {
    public a_2() {
    }
}
