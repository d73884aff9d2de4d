// Stand-in for Retrofit's Platform (obfuscated name l.b0): the plain Java platform (no Java 8 types, no callback executor).
package l;

import java.util.concurrent.Executor;

public class b0 {
    // PLATFORM
    public static final b0 c = new b0();
    // hasJava8Types
    public final boolean a = false;

    // defaultCallbackExecutor
    public Executor a() {
        return null;
    }
}
