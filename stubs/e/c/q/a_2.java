// Stand-in for RxJava's Action (obfuscated name e.c.q.a_2): an io.reactivex.functions.Action.
package e.c.q;

public interface a_2 extends io.reactivex.functions.Action {
}
