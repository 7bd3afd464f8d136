/*
 * Binds the image editing screen to a FilterViewModel, whose selection value decides which of
 * three tool tabs is highlighted and which control is shown. setViewModel registers the model in
 * observer slot 0, so its change notifications reach onFieldChange; a true result there sets dirty
 * bits and lets the data-binding runtime schedule executeBindings. executeBindings reads selection
 * once and, from three equality tests, sets the visibility of the list and both seek bars and the
 * selected or unselected colour of each tab's icon and label. The superclass view fields come from
 * the constructor's bindings array, and the six tab views are kept here as extra fields.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import model.FilterViewModel;

import com.melvetra.documentcardscanner.R;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageEditBinding extends MainBinding {
	/**
	 * Ids for the views reached only by id, at slots 10 to 19. Slots 1 to 9 are found by binding
	 * tag because they carry expressions, and slot 0 is the root RelativeLayout.
	 */
	public static final SparseIntArray mViewsWithIds;
	
	static {
		mViewsWithIds = new SparseIntArray();
		mViewsWithIds.put(R.id.frameLayout, 10);
		mViewsWithIds.put(R.id.photoView, 11);
		mViewsWithIds.put(R.id.ocr, 12);
		mViewsWithIds.put(R.id.filter, 13);
		mViewsWithIds.put(R.id.brightness, 14);
		mViewsWithIds.put(R.id.contrats, 15);
		mViewsWithIds.put(R.id.rotate, 16);
		mViewsWithIds.put(R.id.toolBar, 17);
		mViewsWithIds.put(R.id.ivBack, 18);
		mViewsWithIds.put(R.id.progressBar, 19);
	}
	
	/**
	 * Replaced by 0x4 in the constructor's invalidateAll. The bits are 0x1 for a new view model,
	 * 0x2 for field id 2 of the model, and 0x4 for a full invalidation.
	 */
	public long mDirtyFlags = -1L;
	/**
	 * Icon and label pairs for the three tabs; executeBindings gives each the selected or
	 * unselected colour.
	 */
	public final ImageView firstIcon;
	public final TextView firstLabel;
	public final ImageView secondIcon;
	public final TextView secondLabel;
	public final ImageView thirdIcon;
	public final TextView thirdLabel;
	
	public ImageEditBinding(DataBindingComponent bindingComponent,
							View root) {
		// Twenty slots, index 0 through 19.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, mViewsWithIds));
	}
	
	private ImageEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 1 gives one observer slot, which the view model uses.
		super(bindingComponent, root, 1,
			  (LinearLayout) bindings[14],
			  (LinearLayout) bindings[15],
			  (LinearLayout) bindings[13],
			  (RecyclerView) bindings[1],
			  (FrameLayout) bindings[10],
			  (ImageView) bindings[18],
			  (LinearLayout) bindings[12],
			  (PhotoView) bindings[11],
			  (ProgressBar) bindings[19],
			  (RelativeLayout) bindings[0],
			  (LinearLayout) bindings[16],
			  (AppCompatSeekBar) bindings[2],
			  (AppCompatSeekBar) bindings[3],
			  (Toolbar) bindings[17]);
		this.recyclerView.setTag(null);
		// The tab views are assigned after super returns because they are fields of this class.
		this.firstIcon = (ImageView) bindings[4];
		this.firstIcon.setTag(null);
		this.firstLabel = (TextView) bindings[5];
		this.firstLabel.setTag(null);
		this.secondIcon = (ImageView) bindings[6];
		this.secondIcon.setTag(null);
		this.secondLabel = (TextView) bindings[7];
		this.secondLabel.setTag(null);
		this.thirdIcon = (ImageView) bindings[8];
		this.thirdIcon.setTag(null);
		this.thirdLabel = (TextView) bindings[9];
		this.thirdLabel.setTag(null);
		this.relativeContainer.setTag(null);
		this.seekBar1.setTag(null);
		this.seekBar2.setTag(null);
		setRootTag(root);
		// Queues a first pass, so the tabs and visibility reflect selection 0 even before a view
		// model is set.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets only the full-invalidation bit and drops the others. That is enough because 0x4
			// falls inside the 0x7 mask that executeBindings tests.
			mDirtyFlags = 0x4L;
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
		// 1 is the id of the bound view model variable
		if (1 == variableId) {
			// A value of any other type throws ClassCastException here.
			setViewModel((FilterViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public void setViewModel(@Nullable FilterViewModel ViewModel) {
		// Moves the observer in slot 0 to the new model and drops the old one; a null model just
		// removes the observer.
		updateRegistration(0, ViewModel);
		this.viewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0: {
				return onChangeViewModelHolder((FilterViewModel) object, fieldId);
			}
		}
		return false;
	}
	
	private boolean onChangeViewModelHolder(FilterViewModel viewModelHolder, int fieldId) {
		// field id 0 means that all properties changed
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		// Id 2 gets its own bit. Any other nonzero id returns false and does not request a rebind.
		if (fieldId == 2) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Takes and clears the mask atomically, so a change that arrives mid-pass sets bits
			// for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Read once into a local, so the whole pass uses one model even if setViewModel runs
		// meanwhile.
		FilterViewModel viewModelHolder = this.viewModel;
		int viewModelHolderSelection = 0;
		boolean viewModelHolderSelectionInt0 = false;
		boolean viewModelHolderSelectionInt2 = false;
		boolean viewModelHolderSelectionInt1 = false;
		int viewModelHolderSelectionInt0ViewVISIBLEViewGONE = 0;
		int viewModelHolderSelectionInt2ViewVISIBLEViewGONE = 0;
		int viewModelHolderSelectionInt1ViewVISIBLEViewGONE = 0;
		int boundViewFirstIconAttrColor = 0;
		int boundViewFirstLabelAttrColor = 0;
		int boundViewSecondIconAttrColor = 0;
		int boundViewSecondLabelAttrColor = 0;
		int boundViewThirdIconAttrColor = 0;
		int boundViewThirdLabelAttrColor = 0;
		
		if ((dirtyFlags & 0x7L) != 0) {
			
			// With no model the selection stays 0, so the first tab is highlighted and the list is
			// shown.
			if (viewModelHolder != null) {
				// read viewModelHolder.selection
				viewModelHolderSelection = viewModelHolder.selection;
			}
			
			// selection 0 highlights the first tab and shows the list, 2 the second tab and first seek bar,
			// 1 the third tab and second seek bar
			viewModelHolderSelectionInt0 = (viewModelHolderSelection) == (0);
			viewModelHolderSelectionInt2 = (viewModelHolderSelection) == (2);
			viewModelHolderSelectionInt1 = (viewModelHolderSelection) == (1);
			if ((dirtyFlags & 0x7L) != 0) {
				if (viewModelHolderSelectionInt0) {
					dirtyFlags |= 0x10L;
					dirtyFlags |= 0x1000L;
					dirtyFlags |= 0x40000L;
				} else {
					dirtyFlags |= 0x8L;
					dirtyFlags |= 0x800L;
					dirtyFlags |= 0x20000L;
				}
			}
			if ((dirtyFlags & 0x7L) != 0) {
				if (viewModelHolderSelectionInt2) {
					dirtyFlags |= 0x400L;
					dirtyFlags |= 0x4000L;
					dirtyFlags |= 0x10000L;
				} else {
					dirtyFlags |= 0x200L;
					dirtyFlags |= 0x2000L;
					dirtyFlags |= 0x8000L;
				}
			}
			if ((dirtyFlags & 0x7L) != 0) {
				if (viewModelHolderSelectionInt1) {
					dirtyFlags |= 0x40L;
					dirtyFlags |= 0x100L;
					dirtyFlags |= 0x100000L;
				} else {
					dirtyFlags |= 0x20L;
					dirtyFlags |= 0x80L;
					dirtyFlags |= 0x80000L;
				}
			}
			// Example: selection 2 makes seekBar1 VISIBLE, the list and seekBar2 GONE, and only
			// the second icon and label take the selected colour. A value outside 0 to 2 hides all
			// three controls and colours every tab unselected.
			viewModelHolderSelectionInt0ViewVISIBLEViewGONE = ((viewModelHolderSelectionInt0) ? (View.VISIBLE) : (View.GONE));
			// getColorFromResource resolves the colour through the view's own context.
			boundViewFirstLabelAttrColor = ((viewModelHolderSelectionInt0) ? (getColorFromResource(firstLabel, R.color.selected)) : (getColorFromResource(firstLabel, R.color.unselected)));
			boundViewFirstIconAttrColor = ((viewModelHolderSelectionInt0) ? (getColorFromResource(firstIcon, R.color.selected)) : (getColorFromResource(firstIcon, R.color.unselected)));
			boundViewSecondIconAttrColor = ((viewModelHolderSelectionInt2) ? (getColorFromResource(secondIcon, R.color.selected)) : (getColorFromResource(secondIcon, R.color.unselected)));
			boundViewSecondLabelAttrColor = ((viewModelHolderSelectionInt2) ? (getColorFromResource(secondLabel, R.color.selected)) : (getColorFromResource(secondLabel, R.color.unselected)));
			viewModelHolderSelectionInt2ViewVISIBLEViewGONE = ((viewModelHolderSelectionInt2) ? (View.VISIBLE) : (View.GONE));
			boundViewThirdIconAttrColor = ((viewModelHolderSelectionInt1) ? (getColorFromResource(thirdIcon, R.color.selected)) : (getColorFromResource(thirdIcon, R.color.unselected)));
			boundViewThirdLabelAttrColor = ((viewModelHolderSelectionInt1) ? (getColorFromResource(thirdLabel, R.color.selected)) : (getColorFromResource(thirdLabel, R.color.unselected)));
			viewModelHolderSelectionInt1ViewVISIBLEViewGONE = ((viewModelHolderSelectionInt1) ? (View.VISIBLE) : (View.GONE));
		}
		// Any of the three bits refreshes every view, since all of them depend on the same
		// selection.
		if ((dirtyFlags & 0x7L) != 0) {
			this.recyclerView.setVisibility(viewModelHolderSelectionInt0ViewVISIBLEViewGONE);
			this.firstLabel.setTextColor(boundViewFirstLabelAttrColor);
			this.secondLabel.setTextColor(boundViewSecondLabelAttrColor);
			this.thirdLabel.setTextColor(boundViewThirdLabelAttrColor);
			this.seekBar1.setVisibility(viewModelHolderSelectionInt2ViewVISIBLEViewGONE);
			this.seekBar2.setVisibility(viewModelHolderSelectionInt1ViewVISIBLEViewGONE);
			// setImageTintList exists from API 21. On older builds the icons keep their tint, and
			// only the labels change colour.
			if(getBuildSdkInt() >= 21) {
				this.firstIcon.setImageTintList(ColorStateList.valueOf(boundViewFirstIconAttrColor));
				this.secondIcon.setImageTintList(ColorStateList.valueOf(boundViewSecondIconAttrColor));
				this.thirdIcon.setImageTintList(ColorStateList.valueOf(boundViewThirdIconAttrColor));
			}
		}
	}
}
