// Stand-in for RxJava's Flowable (obfuscated name e.c.d_2), handing on to io.reactivex.Flowable: every
// operator below runs the real one on the wrapped Flowable.
package e.c;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class d_2<T> implements Publisher<T> {

    /** Flowable.bufferSize() */
    public static int a = Flowable.bufferSize();

    private final Flowable<T> real;

    protected d_2(Publisher<T> source) {
        this.real = Flowable.fromPublisher(source);
    }

    /** Bridge for other stand-ins (e.g. a Retrofit call adapter): wraps a Publisher as a d_2. */
    public static <T> d_2<T> fromPublisher(Publisher<T> source) {
        if (source instanceof d_2) {
            return (d_2<T>) source;
        }
        return new d_2<T>(source) {
        };
    }

    /** The io.reactivex.Flowable this stand-in hands on to. */
    public final Flowable<T> toFlowable() {
        return real;
    }

    /** just(item) */
    public static <T> d_2<T> b(T item) {
        return fromPublisher(Flowable.just(item));
    }

    /** zip(s1, s2, zipper) */
    public static <T1, T2, R> d_2<R> a(d_2<? extends T1> s1, d_2<? extends T2> s2,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return fromPublisher(Flowable.zip(s1.real, s2.real, zipper));
    }

    /** zip(s1, s2, s3, zipper) */
    public static <T1, T2, T3, R> d_2<R> a(d_2<? extends T1> s1, d_2<? extends T2> s2, d_2<? extends T3> s3,
            Function3<? super T1, ? super T2, ? super T3, ? extends R> zipper) {
        return fromPublisher(Flowable.zip(s1.real, s2.real, s3.real, zipper));
    }

    /** observeOn(scheduler) */
    public final d_2<T> a(k_2 scheduler) {
        return fromPublisher(real.observeOn(scheduler));
    }

    /**
     * doOnSubscribe(onSubscribe): the consumer gets a k.b.c_2 over the real Subscription. The parameter is a raw
     * Consumer so that raw e.c.q.c_2 implementors keep the chain's element type (no unchecked conversion).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final d_2<T> a(Consumer onSubscribe) {
        return fromPublisher(real.doOnSubscribe(s -> onSubscribe.accept(subscription(s))));
    }

    /** doFinally(onFinally) */
    public final d_2<T> a(Action onFinally) {
        return fromPublisher(real.doFinally(onFinally));
    }

    /**
     * flatMap(mapper). The mapper type is also a Consumer of subscriptions, only so that javac takes an implicitly
     * typed lambda such as {@code x -> api.load(x)} as a flatMap mapper rather than as a doOnSubscribe consumer.
     */
    public final <R> d_2<R> a(Mapper<? super T, ? extends Publisher<? extends R>> mapper) {
        return fromPublisher(real.flatMap(mapper));
    }

    /** The flatMap mapper: an io.reactivex.functions.Function (its accept is never called). */
    public interface Mapper<T, R> extends Function<T, R>, Consumer<k.b.c_2> {

        @Override
        default void accept(k.b.c_2 subscription) {
        }
    }

    /**
     * defaultIfEmpty(item): read from FeedPresenter.fetchLanguageData, where {@code .a(info)} follows each load
     * whose mapper already emits that same item, so an empty load still hands it on to the next step.
     */
    public final d_2<T> a(T item) {
        return fromPublisher(real.defaultIfEmpty(item));
    }

    /** subscribe(onNext, onError) */
    public final e.c.o.b_2 a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return disposable(real.subscribe(onNext, onError));
    }

    /** subscribe(onNext, onError, onComplete, onSubscribe) */
    public final e.c.o.b_2 a(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
            Consumer<? super Subscription> onSubscribe) {
        return disposable(real.subscribe(onNext, onError, onComplete, onSubscribe));
    }

    @Override
    public final void subscribe(Subscriber<? super T> s) {
        real.subscribe(s);
    }

    private static k.b.c_2 subscription(Subscription s) {
        return new k.b.c_2() {
            @Override
            public void request(long n) {
                s.request(n);
            }

            @Override
            public void cancel() {
                s.cancel();
            }
        };
    }

    static e.c.o.b_2 disposable(Disposable d) {
        return new e.c.o.b_2() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}
