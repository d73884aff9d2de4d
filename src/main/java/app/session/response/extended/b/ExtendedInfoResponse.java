package app.session.response.extended.b;

import app.model.activation.ActivationService;
import app.session.response.BaseResponse;

/**
 * Response for a service extended info
 */
public class ExtendedInfoResponse extends BaseResponse<ActivationService> {

}
