/*
 * Fixes the BaseResponse data payload type to Commission; adds nothing else.
 */
package app.session.response;

import app.model.commission.Commission;

public class MemberResponse extends BaseResponse<Commission> {

}
