// Stand-in for the document capture SDK's TextCaptureService (com.mitavik.mobile.rtr), written from its caller
// (EngineImpl.createTextCaptureService). Plain stand-in: the SDK's text capture runs in the native
// recognition engine, which is not present. The project's CaptureService runs the frame workers; each
// worker reports an UnsupportedOperationException through the callback's onError.
package com.mitavik.mobile.rtr;

import android.content.Context;

public final class TextCaptureService extends CaptureService implements ITextCaptureService {

    public TextCaptureService(Context context, EngineImpl engine, ITextCaptureService.Callback callback) {
        super(context, engine, callback);
    }

    @Override
    public Worker doCreateWorker(int index) {
        return new Worker(index) {
            @Override
            public void doWork() {
                throw new UnsupportedOperationException(
                        "Text capture needs the SDK's native recognition engine, which is not present.");
            }
        };
    }

    @Override
    public void doInvalidate() {
    }
}
