// Stand-in for the document capture SDK's DataSource (com.mitavik.mobile.ocr4): where the engine's data
// files come from, written from its callers (Engine, EngineImpl, FileLicense).
package com.mitavik.mobile.ocr4;

import java.io.IOException;

public interface DataSource {
    /**
     * Opens a data file by its path relative to the data root.
     *
     * @throws IOException when this source has no such file.
     */
    SizedInputStream getSizedInputStream(String relativePath) throws IOException;
}
