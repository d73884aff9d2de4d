// Stand-in for javax.inject's Provider (obfuscated name f.a.a_2). The real-named javax.inject.Provider
// stand-in extends it, so dagger's providers (dagger.internal.Factory, DoubleCheck) are f.a.a_2 too.
package f.a;

public interface a_2<T> {

    T get();
}
