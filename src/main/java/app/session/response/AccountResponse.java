/*
 * Fixes the BaseResponse data payload type to UserProfile; adds nothing else.
 */
package app.session.response;

import app.model.UserProfile;

public class AccountResponse extends BaseResponse<UserProfile> {

}
