// Stand-in for androidx.transition.TransitionValues: the view and the values captured for it. When a
// framework transition captures, this wraps its android.transition.TransitionValues and shares its map.
package androidx.transition;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TransitionValues {
    public final Map<String, Object> values;
    public View view;

    public TransitionValues() {
        values = new HashMap<>();
    }

    TransitionValues(android.transition.TransitionValues platform) {
        values = platform.values;
        view = platform.view;
    }
}
