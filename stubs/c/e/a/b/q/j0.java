// Stand-in for Play services' task implementation (obfuscated name c.e.a.b.q.j0; b = listener queue,
// f() = flushIfComplete). Working replacement: the one concrete task of the stand-ins (also behind the real-named
// com.google.android.gms.tasks.Task). Completed once with setResult(result) or setException(e); every listener entry in the
// queue then runs on its executor. a_2 is the per-activity stop callback that drops listeners when the activity stops.
package c.e.a.b.q;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class j0<T> extends com.google.android.gms.tasks.Task<T> {
    public final Queue b = new Queue();

    private final Object lock = new Object();
    private boolean complete;
    private T result;
    private Exception failure;

    /** zzr: the queue of listener entries waiting for completion. */
    public class Queue {
        private final List<Entry<T>> entries = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public void a(Object listenerEntry) {
            synchronized (lock) {
                entries.add((Entry<T>) listenerEntry);
            }
        }

        void flush() {
            List<Entry<T>> run;
            synchronized (lock) {
                if (!complete) {
                    return;
                }
                run = new ArrayList<>(entries);
                entries.clear();
            }
            for (Entry<T> entry : run) {
                entry.a(j0.this);
            }
        }
    }

    /** Completes the task with a result; listeners then run. */
    public final void setResult(T value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        b.flush();
    }

    /** Completes the task with a failure; listeners then run. */
    public final void setException(Exception e) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            failure = e;
        }
        b.flush();
    }

    /** flushIfComplete: runs the queued entries when the task has completed. */
    public void f() {
        b.flush();
    }

    @Override
    protected void addEntry(Entry<T> entry) {
        b.a(entry);
        b.flush();
    }

    @Override
    protected boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    protected Exception getFailure() {
        synchronized (lock) {
            return failure;
        }
    }

    @Override
    public boolean d() {
        synchronized (lock) {
            return complete && failure == null;
        }
    }

    @Override
    public T b() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (failure != null) {
                throw new RuntimeException(failure);
            }
            return result;
        }
    }

    /** zza: the "TaskOnStopCallback" kept per activity; cancels its listener entries when the activity stops. */
    public static class a_2 extends LifecycleCallback {
        private final List<WeakReference<Entry<?>>> entries = new ArrayList<>();

        public a_2(c.e.a.b.e.m.m.h_2 fragment) {
            super(fragment);
            fragment.a("TaskOnStopCallback", this);
        }

        public void a(Object listenerEntry) {
            synchronized (entries) {
                entries.add(new WeakReference<>((Entry<?>) listenerEntry));
            }
        }

        @Override
        public void onStop() {
            synchronized (entries) {
                for (WeakReference<Entry<?>> ref : entries) {
                    Entry<?> entry = ref.get();
                    if (entry != null) {
                        entry.cancel();
                    }
                }
                entries.clear();
            }
        }
    }
}
