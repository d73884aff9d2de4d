// Stand-in for javax.inject.Provider (replaces the javax.inject jar's interface): it extends the obfuscated
// f.a.a_2, because the sources pass javax Provider values where f.a.a_2 is expected. dagger's served jar links
// against this name.
package javax.inject;

public interface Provider<T> extends f.a.a_2<T> {

    @Override
    T get();
}
