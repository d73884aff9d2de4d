// Stand-in for Play services' OnSuccessCompletionListener (obfuscated name c.e.a.b.q.b0): the task entry that
// hands a successful task's result to an OnSuccessListener (g_2) on the given executor.
package c.e.a.b.q;

import java.util.concurrent.Executor;

public class b0<T> extends k_2.CallbackEntry<T> {
    private final g_2<? super T> listener;

    public b0(Executor executor, g_2<? super T> listener) {
        super(executor);
        this.listener = listener;
    }

    @Override
    void deliver(k_2<T> task) {
        if (task.d()) {
            listener.a(task.b());
        }
    }
}
