// Stand-in for Play services' Task (obfuscated name c.e.a.b.q.k_2). Working replacement: listeners
// registered here really run, on their executor, once the task completes (see j0, the implementation).
// a(Executor, OnSuccessListener) / a(Executor, OnFailureListener) take varargs so that an implicitly typed
// lambda (MainPresenter) resolves to the OnCompleteListener overload without ambiguity.
package c.e.a.b.q;

import java.util.concurrent.Executor;

public abstract class k_2<T> {

    /** A listener registration (OnSuccessCompletionListener etc.); run once the task has completed. */
    public interface Entry<T> {
        void a(k_2<T> task);

        void cancel();
    }

    /** OnCompleteListener (its obfuscated name is not written in the sources). */
    public interface OnComplete<T> {
        void a(k_2<T> task);
    }

    protected abstract void addEntry(Entry<T> entry);

    protected abstract boolean isComplete();

    protected abstract Exception getFailure();

    /** addOnSuccessListener(Executor, OnSuccessListener). */
    @SafeVarargs
    public final k_2<T> a(Executor executor, g_2<? super T>... listeners) {
        for (g_2<? super T> listener : listeners) {
            addEntry(new b0<T>(executor, listener));
        }
        return this;
    }

    /** addOnFailureListener(Executor, OnFailureListener). */
    public final k_2<T> a(Executor executor, f_2... listeners) {
        for (final f_2 listener : listeners) {
            addEntry(new CallbackEntry<T>(executor) {
                @Override
                void deliver(k_2<T> task) {
                    Exception failure = task.getFailure();
                    if (failure != null) {
                        listener.a(failure);
                    }
                }
            });
        }
        return this;
    }

    /** addOnCompleteListener(Executor, OnCompleteListener). */
    public final k_2<T> a(Executor executor, final OnComplete<T> listener) {
        addEntry(new CallbackEntry<T>(executor) {
            @Override
            void deliver(k_2<T> task) {
                listener.a(task);
            }
        });
        return this;
    }

    /** isSuccessful(). */
    public abstract boolean d();

    /** getResult(): the result, or throws a RuntimeException wrapping the failure. */
    public abstract T b();

    /** Runs deliver(task) on the executor unless cancelled first. */
    abstract static class CallbackEntry<T> implements Entry<T> {
        private final Executor executor;
        private volatile boolean cancelled;

        CallbackEntry(Executor executor) {
            this.executor = executor;
        }

        abstract void deliver(k_2<T> task);

        @Override
        public void a(final k_2<T> task) {
            if (cancelled) {
                return;
            }
            executor.execute(() -> {
                if (!cancelled) {
                    deliver(task);
                }
            });
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
