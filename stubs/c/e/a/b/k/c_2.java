// Stand-in for Play services' LocationServices (obfuscated name c.e.a.b.k.c_2; b = getSettingsClient(Activity),
// d = SettingsApi). The settings client checks the settings through android.location.LocationManager.
package c.e.a.b.k;

import android.app.Activity;

public class c_2 {
    public static final c.e.a.b.j.h.x d = new c.e.a.b.j.h.x();

    public static c.e.a.b.e.m.e_2 b(Activity activity) {
        return new c.e.a.b.e.m.e_2(new c.e.a.b.e.m.f_2(activity) {
        });
    }
}
