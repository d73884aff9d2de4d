// Stand-in for Play services' PendingResultUtil (obfuscated name c.e.a.b.e.o.t; a = toResponseTask).
// Working replacement: turns an enqueued settings check (c.e.a.b.j.h.y) into a task (c.e.a.b.q.j0) that succeeds
// with the given response when the check passed and fails with its exception otherwise.
package c.e.a.b.e.o;

public class t {
    public static <T> c.e.a.b.q.k_2<T> a(Object pendingResult, T response) {
        c.e.a.b.q.j0<T> task = new c.e.a.b.q.j0<>();
        c.e.a.b.j.h.y check = (c.e.a.b.j.h.y) pendingResult;
        check.await();
        if (check.getFailure() == null) {
            task.setResult(response);
        } else {
            task.setException(check.getFailure());
        }
        return task;
    }
}
