// Stand-in for the document capture SDK's IImagingCoreAPI (com.mitavik.mobile.rtr): an API shape, written
// from its callers (Engine, EngineImpl), which only create it.
package com.mitavik.mobile.rtr;

public interface IImagingCoreAPI {
}
