// Stand-in for Play services' com.google.android.gms.tasks.TaskExecutors: MAIN_THREAD posts to the main looper
// (the same executor as the obfuscated c.e.a.b.q.m_2.a).
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor MAIN_THREAD = c.e.a.b.q.m_2.a;

    private TaskExecutors() {
    }
}
