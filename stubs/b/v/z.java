// Stand-in for androidx.transition.AutoTransition (obfuscated name b.v.z), handing on to the
// framework's android.transition.AutoTransition (fade out, move/resize, fade in).
package b.v;

public class z extends b0 {
    public z() {
        super(new android.transition.AutoTransition());
    }
}
