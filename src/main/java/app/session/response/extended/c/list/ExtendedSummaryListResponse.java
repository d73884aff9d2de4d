/*
 * Fixes the BaseResponse data payload as a List of Region.
 */
package app.session.response.extended.c.list;

import java.util.List;

import app.activation.choice.Region;
import app.session.response.BaseResponse;

public class ExtendedSummaryListResponse extends BaseResponse<List<Region>> {

}
