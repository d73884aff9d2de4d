package app.session.response.extended.b.single;

import app.model.activation.tariff.Tariff;
import app.session.response.BaseResponse;

/**
 * Response for a single tariff
 */
public class ExtendedItemResponse extends BaseResponse<Tariff> {

}
