package app.service;

import app.network.ErrorHandler;
import app.session.response.MemberListResponse;
import app.session.response.MemberResponse;

public interface ReportService {

    /**
     * loadMembers answers with a list response and loadMember with a single one.
     */
    void loadMembers(String id, String s, ErrorHandler<MemberListResponse> callback);

    void loadMember(ErrorHandler<MemberResponse> callback);
}
