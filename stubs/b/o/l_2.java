// Stand-in for androidx.lifecycle.LifecycleRegistry (obfuscated name b.o.l_2; field a = the observer map).
// Really dispatches: moveTo(state) walks every observer through each state in between and calls those
// that implement g_2.StateObserver; an observer added late is brought up to the current state.
// Driven by b.l.a.d_2 (activity lifecycle) and androidx.fragment.app.Fragment (view lifecycle).
package b.o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class l_2 extends g_2 {
    /** observer -> the state it has been moved to (Integer); BasePresenter removes itself from it. */
    public HashMap<Object, Object> a = new LinkedHashMap<>();

    private int state = INITIALIZED;

    @Override
    public void a(j_2 observer) {
        if (observer == null || a.containsKey(observer)) return;
        int start = state == DESTROYED ? DESTROYED : INITIALIZED;
        a.put(observer, start);
        walk(observer, start, state);
    }

    public int getCurrentState() {
        return state;
    }

    /** Moves the registry, and every observer still in it, to newState. */
    public void moveTo(int newState) {
        state = newState;
        for (Object observer : new ArrayList<>(a.keySet())) {
            Object from = a.get(observer);
            if (from != null) walk(observer, (Integer) from, newState);
        }
    }

    private void walk(Object observer, int from, int to) {
        int current = from;
        while (current != to && a.containsKey(observer)) {
            if (current < to) {
                current++;
            } else {
                current = current == CREATED ? DESTROYED : current - 1;
            }
            a.put(observer, current);
            if (observer instanceof StateObserver) ((StateObserver) observer).onStateChanged(this, current);
        }
    }
}
