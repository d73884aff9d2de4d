// Stand-in for the document capture SDK's RecognitionContextHolder (com.mitavik.mobile.ocr4): an API shape,
// written from its callers (Engine, RecognitionManager, FrameMerger). Engine.destroy relies on close()
// removing the holder from the engine.
package com.mitavik.mobile.ocr4;

public interface RecognitionContextHolder {
    void close();
}
