// Stand-in for Kotlin's EmptyList (obfuscated name g.k.c_2): field a is the shared empty list
// (java.util.Collections.emptyList()).
package g.k;

import java.util.Collections;
import java.util.List;

public final class c_2 {

    @SuppressWarnings("rawtypes")
    public static final List a = Collections.emptyList();

    private c_2() {
    }
}
