// Stand-in for the document capture SDK's License base type (com.mitavik.mobile.rtr), written from its callers
// (ocr4.Engine.createInstance, ocr4.Engine.destroy, RecognitionContext.createInstance). The licence check stays
// in force: the only licence there is, FileLicense, refuses every load (see FileLicense).
package com.mitavik.mobile.rtr;

import android.content.Context;

import com.mitavik.mobile.ocr4.RecognitionContext;

public abstract class License {

    /** Loads the licence into the engine; throws LicenseException when the licence is not accepted. */
    public abstract void loadLicense(com.mitavik.mobile.ocr4.Engine engine, Context context)
            throws Engine.LicenseException;

    /** Loads the licence into a recognition context; throws LicenseException when it is not accepted. */
    public abstract void loadLicense(RecognitionContext recognitionContext, Context context)
            throws Engine.LicenseException;

    public abstract void close();
}
