/*
 * RxJava Consumer that ignores the value it receives and reports true through onState on the
 * ResultCallback given at construction.
 */
package app.feed.rx;

import app.network.ResultCallback;
import io.reactivex.functions.Consumer;

public final class TrueCallbackConsumerG implements Consumer {
  private final ResultCallback callback;

  public TrueCallbackConsumerG(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(Object subscription) {
    this.callback.onState(true);
  }
}
