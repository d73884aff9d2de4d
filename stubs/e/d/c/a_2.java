// Stand-in for socket.io-client's Emitter (obfuscated name e.d.c.a_2): listeners per event name.
package e.d.c;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

public class a_2 {
    // callbacks
    public ConcurrentMap<String, ConcurrentLinkedQueue<a_3>> a = new ConcurrentHashMap<>();

    // on(event, fn)
    public a_2 b(String event, a_3 fn) {
        a.computeIfAbsent(event, k -> new ConcurrentLinkedQueue<>()).add(fn);
        return this;
    }

    // off(event, fn)
    public a_2 a(String event, a_3 fn) {
        ConcurrentLinkedQueue<a_3> callbacks = a.get(event);
        if (callbacks != null) {
            callbacks.remove(fn);
        }
        return this;
    }

    // emit(event, args): calls this emitter's own listeners
    public a_2 a(String event, Object... args) {
        ConcurrentLinkedQueue<a_3> callbacks = a.get(event);
        if (callbacks != null) {
            for (a_3 fn : callbacks) {
                fn.a(args);
            }
        }
        return this;
    }

    // Stand-in for Emitter.Listener (obfuscated name e.d.c.a_2.a_3): call(Object...)
    public interface a_3 {
        void a(Object... args);
    }
}
