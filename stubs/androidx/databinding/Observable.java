// Stand-in for the androidx data-binding runtime (androidx.databinding:baseAdapters), which is
// not served. Written from the app's callers.
package androidx.databinding;

/** Something whose properties can be watched; a binding registers on it with updateRegistration. */
public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** propertyId 0 means every property changed. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
