/*
 * RxJava Action that, each time it runs, reports false through onState on the ErrorHandler given
 * at construction.
 */
package app.feed.rx;

import app.network.ErrorHandler;
import io.reactivex.functions.Action;

public final class FalseCallbackTaskF implements Action {
  private final ErrorHandler callback;

  public FalseCallbackTaskF(ErrorHandler callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    this.callback.onState(false);
  }
}
