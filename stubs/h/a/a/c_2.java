// Stand-in for a launcher badge helper (obfuscated name h.a.a.c_2, ShortcutBadger-like): a plain stand-in, no
// launcher here shows badges, so a(context, count) sets nothing and answers false.
package h.a.a;

import android.content.Context;

public final class c_2 {

    private c_2() {
    }

    /** applyCount(context, count): true when the badge was set. */
    public static boolean a(Context context, int count) {
        return false;
    }
}
