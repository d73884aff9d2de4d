/*
 * Fixes the BaseResponse data payload type to InvoiceData; adds nothing else.
 */
package app.session.response.extended.a;

import app.model.base.InvoiceData;
import app.session.response.BaseResponse;

public class ExtendedDetailResponse extends BaseResponse<InvoiceData> {

}
