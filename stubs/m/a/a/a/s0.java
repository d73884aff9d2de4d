// Stand-in for the Tinkoff acquiring SDK's payment result listener (obfuscated name m.a.a.a.s0; onError,
// a(long, String) = onSuccess(paymentId, cardId), a() = onCancelled). PayFormActivity.a(...) calls it.
package m.a.a.a;

public abstract class s0 {
    public s0() {
    }

    public void onError(Exception e) {
    }

    public void a(long paymentId, String cardId) {
    }

    public void a() {
    }
}
