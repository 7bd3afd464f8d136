// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which
// is not served. Written from the app's callers.
package androidx.databinding;

/** Holder of binding adapters that a binding may be built with; the app passes none (null). */
public interface DataBindingComponent {
}
