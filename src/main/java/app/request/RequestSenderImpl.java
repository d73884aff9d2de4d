/*
 * Forwards a path to the holder's source through reportInvalidResponse and subscribes to the
 * returned request, so the call is made while sendRequest returns nothing to its caller.
 */
package app.request;

import app.feed.rx.SourceHolder;
import app.session.response.BaseResponse;

import e.c.d_2;
import e.c.r.e.b.j_2;

public class RequestSenderImpl implements RequestSender {

    public SourceHolder component;

    public RequestSenderImpl(SourceHolder feedComponent) {
        this.component = feedComponent;
    }

    @Override
    public void sendRequest(String path) {
        e.c.o.a_2 disposables = component.disposables;
        d_2<BaseResponse> request = component.source.reportInvalidResponse(path);
        // Subscribe with empty handlers and keep the subscription in the holder's disposables
        disposables.c(request.a(e.c.r.b.a_2.c_4, e.c.r.b.a_2.d, e.c.r.b.a_2.b, j_2.INSTANCE));
    }
}
