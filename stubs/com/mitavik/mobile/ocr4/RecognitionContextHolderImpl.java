// Stand-in for the document capture SDK's RecognitionContextHolderImpl (com.mitavik.mobile.ocr4), written
// from its caller (RecognitionManagerImpl). It owns one RecognitionContext (the project's own class, whose
// native part needs the SDK's native library) and releases it on close.
package com.mitavik.mobile.ocr4;

public abstract class RecognitionContextHolderImpl implements RecognitionContextHolder {
    private RecognitionContext context;

    protected RecognitionContextHolderImpl() {
        context = RecognitionContext.createInstance();
    }

    /** The held context; null when none could be created or after close. */
    public RecognitionContext getContext() {
        return context;
    }

    @Override
    public void close() {
        Engine engine = Engine.getInstance();
        if (engine != null) {
            engine.removeContextHolder(this);
        }
        RecognitionContext held;
        synchronized (this) {
            held = context;
            context = null;
        }
        RecognitionContext.destroyInstance(held);
    }
}
