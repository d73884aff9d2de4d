// Stand-in for the document capture SDK's ITextCaptureService (com.mitavik.mobile.rtr): an API shape,
// written from its callers (Engine, EngineImpl), which only create the service.
package com.mitavik.mobile.rtr;

public interface ITextCaptureService extends IRecognitionService {

    interface Callback extends IRecognitionService.Callback {
    }
}
