/*
 * Sends two balance requests through BalanceApi, each with the device's default language code. The
 * response goes to the caller's ErrorHandler through onResult or onError.
 */
package app.feed.rx;

import java.util.Locale;

import app.network.ErrorHandler;
import app.service.ReportService;
import app.session.api.BalanceApi;
import app.session.response.MemberListResponse;
import app.session.response.MemberResponse;

public class AuthApiClient extends BaseApiClient implements ReportService {

    public BalanceApi service;

    public AuthApiClient(BalanceApi service) {
        this.service = service;
    }

    @Override public void loadCommission(ErrorHandler<MemberResponse> emitter) {
        // The language is read from Locale.getDefault() on every call, for example "en" for an
        // English default locale.
        disposables.c(service.loadCommission(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new ChatReadAcceptorY(emitter))
                .a(new FalseCallbackTaskL(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * Forwards sdt and type unchanged, then the language code, to loadBalanceReplenishment.
     */
    @Override public void createInvoice(String sdt, String type, ErrorHandler<MemberListResponse> emitter) {
        disposables.c(service.loadBalanceReplenishment(sdt, type, Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new ChatReadAcceptorY1(emitter))
                .a(new FalseCallbackTaskM(emitter))
                .a(emitter::onResult, emitter::onError));
    }
}
