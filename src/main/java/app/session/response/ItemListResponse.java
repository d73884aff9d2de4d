/*
 * Fixes the BaseResponse data payload as a List of ChatMessage.
 */
package app.session.response;

import java.util.List;

import app.chat.ChatMessage;

public class ItemListResponse extends BaseResponse<List<ChatMessage>> {

}
