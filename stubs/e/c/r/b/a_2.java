// Stand-in for RxJava's internal Functions helper (obfuscated name e.c.r.b.a_2): shared empty/error callbacks
// and toFunction, handing on to io.reactivex.internal.functions.Functions where one exists.
package e.c.r.b;

import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;

public final class a_2 {

    /** EMPTY_ACTION */
    public static final e.c.q.a_2 b = () -> { };

    /** EMPTY_CONSUMER */
    @SuppressWarnings("rawtypes")
    public static final e.c.q.c_2 c_4 = value -> { };

    /** ON_ERROR_MISSING: the error goes to RxJavaPlugins.onError as OnErrorNotImplementedException. */
    public static final e.c.q.c_2<Throwable> d = error -> Functions.ON_ERROR_MISSING.accept(error);

    private a_2() {
    }

    /** toFunction(BiFunction): applies f to the two elements of the array. */
    @SuppressWarnings("unchecked")
    public static <T1, T2, R> e.c.q.e_2<Object[], R> a(e.c.q.b_2<? super T1, ? super T2, ? extends R> f) {
        return array -> {
            if (array.length != 2) {
                throw new IllegalArgumentException("Array of size 2 expected but got " + array.length);
            }
            return f.a((T1) array[0], (T2) array[1]);
        };
    }

    /** ActionConsumer: runs the action for every value. */
    public static final class a_3<T> implements e.c.q.c_2<T> {
        private final Action action;

        public a_3(Action action) {
            this.action = action;
        }

        @Override
        public void accept(T t) throws Exception {
            action.run();
        }
    }
}
