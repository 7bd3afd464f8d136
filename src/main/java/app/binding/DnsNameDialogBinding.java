/*
 * Wraps a dialog view tree holding a title, a cancel icon, a name field and an OK button. The
 * constructor looks them up by ID and passes them to the base as typed fields. No data is bound:
 * invalidateAll marks flag 0x1 and schedules a pass, and executeBindings just clears that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

public class DnsNameDialogBinding extends DnsNameDialogBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.dnsName, 3);
        sViewsWithIds.put(R.id.ok, 4);
    }

    public DnsNameDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots. IDs take slots 1 to 4, and slot 0 is the LinearLayout root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DnsNameDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.cancel is slot 2 and is cast to ImageView, so it becomes the cancel icon rather
        // than a button. Slot 4 (R.id.ok) is the OK button.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2], (EditText) bindings[3], (Button) bindings[4], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,this);
        invalidateAll();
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
            // Any bit set means a pass is still owed. The check runs under the same lock that
            // invalidateAll and executeBindings use.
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
