// Stand-in for androidx.fragment.app.FragmentTransition (obfuscated name b.l.a.v): b_4 is the
// framework transition implementation, c the support-library one. Fragment transitions are done by
// the framework here (android.app.FragmentTransaction, see b.l.a.a_2), so b_4 is set and c is not;
// the sources add shared elements only when one of them is set.
package b.l.a;

public class v {
    public static Object b_4 = android.app.FragmentTransaction.class;
    public static Object c;
}
