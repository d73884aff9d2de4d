/*
 * Holds one orientation value; accept casts its argument to OrientationListener and hands the
 * value to onOrientation.
 */
package app.camera;

import c.b.a.f.a_2;

public final class IntConsumer implements a_2 {
    private final int value;

    public IntConsumer(int value) {
        this.value = value;
    }

    @Override
    public final void accept(Object listener) {
        ((CameraSource.OrientationListener) listener).onOrientation(value);
    }
}
