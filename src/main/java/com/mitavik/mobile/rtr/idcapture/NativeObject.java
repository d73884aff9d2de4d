package com.mitavik.mobile.rtr.idcapture;

/**
 * The Base class to work with the native object. Invokes destructor native method inside.
 */
public class NativeObject {

    public long pointer;

    /**
     * The constructor.
     *
     * @param pointer the pointer to the native object.
     */
    public NativeObject(long pointer) {
        this.pointer = pointer;
    }

    public native void destroy(long pointer);

    @Override
    public void finalize() throws Throwable {
        free();
        super.finalize();
    }

    /**
     * Frees the pointer.
     */
    public void free() {
        // Destroying under the lock and zeroing the pointer means finalize and explicit free never
        // destroy twice; later calls do nothing.
        synchronized (this) {
            if (pointer != 0L) {
                destroy(pointer);
                pointer = 0L;
            }
        }
    }

    public long getPointer() {
        return pointer;
    }

    /**
     * Gets hash code. Doesn't necessarily mean it's unique.
     *
     * @return hash code of the object
     */
    @Override public int hashCode() {
        // The 64-bit address is folded into an int, so distinct objects can collide, and a freed
        // object hashes to 0.
        return (int) (pointer % Integer.MAX_VALUE);
    }

    @Override public String toString() {
        return "Native object with address: " + pointer;
    }
}
