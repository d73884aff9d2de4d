package app.session.response.extended.b.list;

import java.util.List;

import app.model.activation.company.Company;
import app.session.response.BaseResponse;

/**
 * Response for a companies list.
 */
public class ExtendedInfoListResponse extends BaseResponse<List<Company>> {

}
