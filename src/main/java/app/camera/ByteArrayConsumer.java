/*
 * Holds one frame's bytes; accept casts its argument to FrameListener and hands the bytes to
 * onFrame.
 */
package app.camera;

import c.b.a.f.a_2;

public final class ByteArrayConsumer implements a_2 {

    private final byte[] data;

    public ByteArrayConsumer(byte[] data) {
        this.data = data;
    }

    @Override
    public final void accept(Object listener) {
        ((CameraSource.FrameListener) listener).onFrame(data);
    }
}
