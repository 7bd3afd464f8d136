/*
 * Wraps the add_signature_dialog view tree, which its own inflate method builds. It maps the
 * title, the cancel icon, the clear and OK buttons and the signature container by ID into the
 * base's typed fields. Nothing is bound from data, so each pass after invalidateAll only resets
 * the dirty flag to zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

public class SignatureDialogBinding extends SignatureDialogBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.signatureView, 3);
        sViewsWithIds.put(R.id.clear, 4);
        sViewsWithIds.put(R.id.ok, 5);
    }

    public SignatureDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: five IDs in slots 1 to 5, and the LinearLayout root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SignatureDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (R.id.signatureView) is cast to LinearLayout and becomes the signature container,
        // and slot 4 (R.id.clear) becomes the clear button. If the layout declares another type
        // there, the cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2], (Button) bindings[4], (Button) bindings[5], (LinearLayout) bindings[3],
                (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,this);
        invalidateAll();
    }

    /** Inflates add_signature_dialog into its binding. */
    @NonNull
    public static SignatureDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Each call inflates a fresh view and returns its binding. The view is attached to root
        // only when attachToRoot is true.
        return inflateInternal(inflater, R.layout.add_signature_dialog, root, attachToRoot, null);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from invalidateAll until executeBindings, while the scheduled pass
            // has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
