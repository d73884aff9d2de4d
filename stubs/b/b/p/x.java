// Stand-in for androidx.appcompat.widget.AppCompatTextView (obfuscated name b.b.p.x): the framework's
// android.widget.TextView.
package b.b.p;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class x extends TextView {
    public x(Context context) {
        super(context);
    }

    public x(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public x(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
