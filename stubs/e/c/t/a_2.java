// Stand-in for RxJava's PublishSubject (obfuscated name e.c.t.a_2), handing on to
// io.reactivex.subjects.PublishSubject; a(t) is onNext.
package e.c.t;

import io.reactivex.subjects.PublishSubject;

public class a_2<T> extends e.c.h_2<T> {

    private final PublishSubject<T> subject;

    public a_2() {
        this(PublishSubject.create());
    }

    private a_2(PublishSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    /** onNext(t) */
    public void a(T t) {
        subject.onNext(t);
    }
}
