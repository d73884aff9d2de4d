// Stand-in for the document capture SDK's ImagingCoreAPI (com.mitavik.mobile.rtr), written from its caller
// (EngineImpl.createImagingCoreAPI). Plain stand-in: the SDK's imaging core is native and not present;
// nothing in the project calls into it, so this only keeps the engine it was made for.
package com.mitavik.mobile.rtr;

public final class ImagingCoreAPI implements IImagingCoreAPI {
    private final EngineImpl engine;

    public ImagingCoreAPI(EngineImpl engine) {
        this.engine = engine;
    }
}
