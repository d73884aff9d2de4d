// Stand-in for dagger's Factory (obfuscated name d.a.b_2): a dagger.internal.Factory (dagger's served jar),
// so DoubleCheck.provider and the javax.inject.Provider / f.a.a_2 parameters take it.
package d.a;

public interface b_2<T> extends dagger.internal.Factory<T> {
}
