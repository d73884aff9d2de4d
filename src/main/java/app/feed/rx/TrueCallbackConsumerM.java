/*
 * RxJava Consumer that ignores the value it receives and reports true through onState on the
 * ErrorHandler given at construction.
 */
package app.feed.rx;

import app.network.ErrorHandler;
import io.reactivex.functions.Consumer;

public final class TrueCallbackConsumerM implements Consumer {
  private final ErrorHandler callback;

  public TrueCallbackConsumerM(ErrorHandler callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(Object subscription) {
    this.callback.onState(true);
  }
}
