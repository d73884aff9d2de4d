/*
 * Fixes the BaseResponse data payload as a List of DocumentType.
 */
package app.session.response;

import java.util.List;

import app.documents.DocumentType;

public class RoomListResponse extends BaseResponse<List<DocumentType>> {

}
