// Stand-in for androidx.collection.ArrayMap (scrambled o.a_2): a minimal type with only the members
// the app names.
package o;

/** The array map that app code extends. */
public class a_2<K, V> extends g_2<K, V> {
}
