/*
 * Stateless RxJava Function that maps a RoomListResponse to its data field cast to List; the
 * private constructor means callers use the shared INSTANCE.
 */
package app.feed.rx;

import app.session.response.RoomListResponse;
import io.reactivex.functions.Function;
import java.util.List;

public final class QuestionListExtractor implements Function {
  public static final QuestionListExtractor INSTANCE = new QuestionListExtractor();
  private QuestionListExtractor() {
  }

  @Override
  public final Object apply(Object value) {
    RoomListResponse response = (RoomListResponse) value;
    return (List) response.data;
  }
}
