/*
 * Fixes the BaseResponse data payload type to ChoiceTariff; adds nothing else.
 */
package app.session.response.extended.c.list;

import app.activation.choice.ChoiceTariff;
import app.session.response.BaseResponse;

public class ExtendedSummaryDetailResponse extends BaseResponse<ChoiceTariff> {

}
