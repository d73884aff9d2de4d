/*
 * Fixes the BaseResponse data payload as a List of Quiz.
 */
package app.session.response;

import java.util.List;

import app.model.quiz.Quiz;

public class SessionListResponse extends BaseResponse<List<Quiz>> {

}
