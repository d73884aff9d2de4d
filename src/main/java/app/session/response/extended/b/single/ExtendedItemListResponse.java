/*
 * Fixes the BaseResponse data payload as a List of activation Tariff.
 */
package app.session.response.extended.b.single;

import java.util.List;

import app.model.activation.tariff.Tariff;
import app.session.response.BaseResponse;

public class ExtendedItemListResponse extends BaseResponse<List<Tariff>> {

}
