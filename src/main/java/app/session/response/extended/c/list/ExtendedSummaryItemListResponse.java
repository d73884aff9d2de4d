package app.session.response.extended.c.list;

import java.util.List;

import app.client.sdk.data.model.activation.request.choice.Tariff;
import app.session.response.BaseResponse;

/**
 * Fixes T to the choice Tariff list for Gson's data deserialization.
 */
public class ExtendedSummaryItemListResponse extends BaseResponse<List<Tariff>> {

}
