/*
 * Fixes the BaseResponse data payload type to ActivationParams; adds nothing else.
 */
package app.session.response.extended.c;

import app.model.activation.request.ActivationParams;
import app.session.response.BaseResponse;

public class ExtendedSummaryResponse extends BaseResponse<ActivationParams> {

}
