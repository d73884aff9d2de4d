/*
 * Fixes the BaseResponse data payload type to MnpOperatorInfo; adds nothing else.
 */
package app.session.response.extended.c;

import app.model.activation.request.MnpOperatorInfo;
import app.session.response.BaseResponse;

public class ExtendedStatusResponse extends BaseResponse<MnpOperatorInfo> {

}
