// Stand-in for socket.io-client's EventThread (obfuscated name e.d.g.a_2): one daemon thread on which the socket
// connects, sends and fires every listener.
package e.d.g;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a_2 {
    private static volatile Thread thread;
    private static final ExecutorService SERVICE = Executors.newSingleThreadExecutor(task -> {
        Thread t = new Thread(task, "EventThread");
        t.setDaemon(true);
        thread = t;
        return t;
    });

    private a_2() {
    }

    // exec: runs the task now when called on the event thread, else queues it there
    public static void a(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            SERVICE.execute(task);
        }
    }
}
