/*
 * Fixes the BaseResponse data payload as a List of choice Tariff.
 */
package app.session.response.extended.c.list;

import java.util.List;

import app.activation.choice.Tariff;
import app.session.response.BaseResponse;

public class ExtendedSummaryItemListResponse extends BaseResponse<List<Tariff>> {

}
