// Stand-in for Play services' location SettingsApi implementation (obfuscated name c.e.a.b.j.h.x), exposed as
// LocationServices.SettingsApi (c.e.a.b.k.c_2.d); the check itself is c.e.a.b.j.h.y.
package c.e.a.b.j.h;

public class x {
}
