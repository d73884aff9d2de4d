/*
 * Fixes the BaseResponse data payload type to SessionInfo; adds nothing else.
 */
package app.session.response;

import app.model.SessionInfo;

public class DetailResponse extends BaseResponse<SessionInfo> {

}
