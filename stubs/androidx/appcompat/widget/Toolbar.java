// Stand-in for androidx.appcompat.widget.Toolbar: the framework's android.widget.Toolbar (navigation
// icon and click listener, title, menu), which b.l.a.d_2.setSupportActionBar makes the action bar.
// Besides the android: attributes the framework reads, the app: attributes title and navigationIcon
// of layouts are honoured.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAppAttributes(attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAppAttributes(attrs);
    }

    private void readAppAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (ANDROID_NS.equals(attrs.getAttributeNamespace(i))) continue;
            String name = attrs.getAttributeName(i);
            if ("navigationIcon".equals(name)) {
                int res = attrs.getAttributeResourceValue(i, 0);
                if (res != 0) setNavigationIcon(res);
            } else if ("title".equals(name)) {
                int res = attrs.getAttributeResourceValue(i, 0);
                if (res != 0) setTitle(res);
                else setTitle(attrs.getAttributeValue(i));
            }
        }
    }
}
