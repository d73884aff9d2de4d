// Stand-in for a Kotlin collections helper (obfuscated name g.k.a_2): a(c) is toList, a new list with the
// collection's elements.
package g.k;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class a_2 {

    private a_2() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List a(Collection c) {
        return new ArrayList(c);
    }
}
