/*
 * Finds the spinner view of a progress layout and meets the binding contract with no variables or
 * expressions, so each rebind just clears the dirty mask.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.melvetra.documentcardscanner.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class ProgressBindingImpl extends ProgressBinding {
	public static final SparseIntArray mViewsWithIds;
	
	static {
		mViewsWithIds = new SparseIntArray();
		// Slot 1 holds the spinner; slot 0 is the root LinearLayout, whose binding tag is cleared
		// in the constructor.
		mViewsWithIds.put(R.id.progress, 1);
	}
	
	public long mDirtyFlags = -1L;
	
	public ProgressBindingImpl(DataBindingComponent bindingComponent,
							   View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, mViewsWithIds));
	}
	
	private ProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (SpinKitView) bindings[1]
		);
		((LinearLayout) bindings[0]).setTag(null);
		setRootTag(root);
		// Sets bit 0x1 and schedules a pass, so hasPendingBindings reports true until
		// executeBindings clears the bit.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		return variableSet;
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No fields are observed, so no change ever requests a rebind.
		switch (localFieldId) {
		}
		return false;
	}
	
	@Override
	public void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
