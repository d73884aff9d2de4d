package app.service;

import app.network.ErrorHandler;
import app.session.response.MemberListResponse;
import app.session.response.MemberResponse;

public interface ReportService {

    /**
     * createInvoice answers with a list response and loadCommission with a single one.
     */
    void createInvoice(String id, String s, ErrorHandler<MemberListResponse> callback);

    void loadCommission(ErrorHandler<MemberResponse> callback);
}
