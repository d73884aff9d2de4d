package app.session.response;

import app.client.sdk.data.model.SessionInfo;

/**
 * Fixes T to SessionInfo so Gson can deserialize the data field.
 */
public class DetailResponse extends BaseResponse<SessionInfo> {

}
