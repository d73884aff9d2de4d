// Stand-in for Play services' GoogleApi (obfuscated name c.e.a.b.e.m.e_2), here the location SettingsClient that
// LocationServices (c.e.a.b.k.c_2) hands out; g = its GoogleApiClient (f_2), bound to the activity.
package c.e.a.b.e.m;

public class e_2 {
    public f_2 g;

    public e_2(f_2 client) {
        this.g = client;
    }
}
