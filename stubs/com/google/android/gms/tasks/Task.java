// Stand-in for Play services' com.google.android.gms.tasks.Task (real-named, as the Places API returns it).
// Working replacement: the same task as the obfuscated c.e.a.b.q.k_2 (this class extends it; the concrete task
// is c.e.a.b.q.j0), so its listeners really run when the task completes. Without an executor they run on the
// main thread, as in the library.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> extends c.e.a.b.q.k_2<TResult> {

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        a(executor, (c.e.a.b.q.g_2<TResult>) listener::onSuccess);
        return this;
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        a(executor, (c.e.a.b.q.f_2) listener::onFailure);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }
}
