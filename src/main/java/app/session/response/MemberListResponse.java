/*
 * Fixes the BaseResponse data payload type to ActivationInvoice; adds nothing else.
 */
package app.session.response;

import app.model.commission.ActivationInvoice;

public class MemberListResponse extends BaseResponse<ActivationInvoice> {

}
