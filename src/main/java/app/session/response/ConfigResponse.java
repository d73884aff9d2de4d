/*
 * Fixes the BaseResponse data payload type to ServiceStatus; adds nothing else.
 */
package app.session.response;

import app.model.ServiceStatus;

public class ConfigResponse extends BaseResponse<ServiceStatus> {

}
