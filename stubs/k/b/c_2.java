// Stand-in for Reactive Streams' Subscription (obfuscated name k.b.c_2): an org.reactivestreams.Subscription.
// Flowable doOnSubscribe (e.c.d_2) hands its consumers a k.b.c_2 over the real subscription.
package k.b;

public interface c_2 extends org.reactivestreams.Subscription {
}
