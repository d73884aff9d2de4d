// Stand-in for Play services' TaskExecutors (obfuscated name c.e.a.b.q.m_2; a = MAIN_THREAD): an executor that
// posts to the main looper (under Robolectric the runnables run when the main looper is idled).
package c.e.a.b.q;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class m_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
