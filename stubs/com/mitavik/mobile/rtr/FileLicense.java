// Stand-in for the document capture SDK's FileLicense (com.mitavik.mobile.rtr), written from its caller
// (EngineImpl.create, which names the licence file given to Engine.load).
// THE LICENCE CHECK STAYS IN FORCE. This class holds no key and accepts no licence: every load throws
// Engine.LicenseException. When the licence file is absent from the data source, the load fails with
// "licence file ... not found"; when a file is present, the load still fails, because only the SDK's native
// engine can verify a licence and it is not present. Engine.load therefore always ends in LicenseException
// (or earlier, in UnsatisfiedLinkError, where the native libraries are not stubbed), and the app takes its
// own error path for a failed engine load.
package com.mitavik.mobile.rtr;

import android.content.Context;

import com.mitavik.mobile.ocr4.DataSource;
import com.mitavik.mobile.ocr4.RecognitionContext;
import com.mitavik.mobile.ocr4.SizedInputStream;

import java.io.IOException;

public final class FileLicense extends License {
    private final DataSource dataSource;
    private final String fileName;

    public FileLicense(DataSource dataSource, String fileName) {
        this.dataSource = dataSource;
        this.fileName = fileName;
    }

    @Override
    public void loadLicense(com.mitavik.mobile.ocr4.Engine engine, Context context) throws Engine.LicenseException {
        refuse();
    }

    @Override
    public void loadLicense(RecognitionContext recognitionContext, Context context) throws Engine.LicenseException {
        refuse();
    }

    @Override
    public void close() {
    }

    /** Always throws: the licence is never accepted. */
    private void refuse() throws Engine.LicenseException {
        SizedInputStream licenceFile;
        try {
            licenceFile = dataSource.getSizedInputStream(fileName);
        } catch (IOException e) {
            Engine.LicenseException notFound =
                    new Engine.LicenseException("License error: licence file '" + fileName + "' not found");
            notFound.initCause(e);
            throw notFound;
        }
        try {
            licenceFile.close();
        } catch (IOException ignored) {
        }
        throw new Engine.LicenseException("License error: licence file '" + fileName
                + "' cannot be verified without the SDK's native engine, which is not present");
    }
}
