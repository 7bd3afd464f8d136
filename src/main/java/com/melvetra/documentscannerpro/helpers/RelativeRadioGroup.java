/*
 * Lays out radio buttons inside a RelativeLayout while keeping at most one of them checked, and
 * turns each new selection into a quality percentage passed to QualitySettings.applyQuality. The
 * constructor installs the hierarchy listener, which attaches the shared button listener to each
 * RadioButton child as it is added. When a button is checked, that listener unchecks the previous
 * button under the ignoreCheckChange guard and then records the new id through applyCheckedId and
 * setCheckedId. addView and onFinishInflate run the same uncheck-then-record sequence for buttons
 * that are already checked when added or inflated.
 */
package com.melvetra.documentscannerpro.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

import java.util.Objects;

import app.handlers.ContextRadioListener;

import settings.QualitySettings;

/** A RelativeLayout that keeps its RadioButton children mutually exclusive, like a RadioGroup. */
public class RelativeRadioGroup extends RelativeLayout {
    public OnCheckedChangeListener onCheckedChangeListener;
    /**
     * One listener instance is shared by every child RadioButton, so the group reacts to clicks on
     * any of them.
     */
    public CompoundButton.OnCheckedChangeListener buttonCheckListener = new ButtonCheckListener(null);
    /**
     * Holds -1 while no button is selected; otherwise it holds the view id that findViewById uses
     * to find the previous button.
     */
    public int checkedId = -1;
    /**
     * While true, ButtonCheckListener returns at once, so unchecking a button from code does not
     * start another round of selection handling.
     */
    public boolean ignoreCheckChange = false;
    public ChildHierarchyListener hierarchyListener = new ChildHierarchyListener(null);

    /**
     * Declares no methods; setCheckedId only tests the listener for null and casts it to
     * ContextRadioListener to read its context.
     */
    public interface OnCheckedChangeListener {
    }

    public RelativeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the superclass setter directly because the overridden setter only stores a
        // delegate and would never install the internal listener.
        super.setOnHierarchyChangeListener(this.hierarchyListener);
    }

    /**
     * Does nothing when the id matches no view or the view is not a RadioButton.
     */
    public final void setButtonChecked(int viewId, boolean checked) {
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    /**
     * The id is stored before the listener check, so the selection is recorded even when no
     * listener is set or the id maps to no quality.
     */
    private void setCheckedId(int id) {
        this.checkedId = id;
        OnCheckedChangeListener onCheckedChangeListener = this.onCheckedChangeListener;
        if (onCheckedChangeListener != null) {
            Context context = ((ContextRadioListener) onCheckedChangeListener).context;
            // Throws NullPointerException if the listener's context is null, before any quality is
            // applied.
            Objects.requireNonNull(context, "$context");
            // Each quality option maps to a percentage; other ids are ignored.
            int i = 100;
            // For example, selecting R.id.medium gives i = 70 and applyQuality(context, 70);
            // R.id.maximum keeps the starting value of 100.
            switch (getCheckedRadioButtonId()) {
                case R.id.low:
                    i = 50;
                    break;
                case R.id.maximum:
                    break;
                case R.id.medium:
                    i = 70;
                    break;
                case R.id.regular:
                    i = 85;
                    break;
                // An unknown id returns here, so checkedId changes but applyQuality is not called.
                default:
                    return;
            }
            QualitySettings.applyQuality(context, i);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child that arrives already checked takes over the selection: the old button is
        // unchecked under the guard and then the new id is recorded. This happens before
        // super.addView, which is when the button's own listener gets attached.
        if ((child instanceof RadioButton) && ((RadioButton) child).isChecked()) {
            this.ignoreCheckChange = true;
            int i = this.checkedId;
            if (i != -1) {
                setButtonChecked(i, false);
            }
            this.ignoreCheckChange = false;
            setCheckedId(child.getId());
        }
        super.addView(child, index, params);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only RelativeLayout.LayoutParams are accepted as they are.
        return p instanceof RelativeLayout.LayoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RelativeLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the group as a RadioGroup to accessibility services.
        return RadioGroup.class.getName();
    }

    public int getCheckedRadioButtonId() {
        return this.checkedId;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Re-checks the button recorded during inflation and runs setCheckedId again, so the
        // initial selection also reaches QualitySettings.
        int i = this.checkedId;
        if (i != -1) {
            this.ignoreCheckChange = true;
            setButtonChecked(i, true);
            this.ignoreCheckChange = false;
            setCheckedId(this.checkedId);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // Stores the caller's listener as a delegate, so the internal listener stays installed and
        // forwards every event to it.
        this.hierarchyListener.delegateListener = listener;
    }

    public class ButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
        public ButtonCheckListener(Object s0) {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int i;
            // If medium is checked and the user taps low, the guard is set, medium is unchecked
            // and its own callback returns at once, then setCheckedId records low and applies 50.
            if (RelativeRadioGroup.this.ignoreCheckChange) {
                return;
            }
            RelativeRadioGroup.this.ignoreCheckChange = true;
            if (RelativeRadioGroup.this.checkedId != -1 && (i = RelativeRadioGroup.this.checkedId) != -1) {
                View info = RelativeRadioGroup.this.findViewById(i);
                if (info instanceof RadioButton) {
                    ((RadioButton) info).setChecked(false);
                }
            }
            RelativeRadioGroup.this.ignoreCheckChange = false;
            RelativeRadioGroup.applyCheckedId(RelativeRadioGroup.this, Integer.valueOf(buttonView.getId()).intValue());
        }
    }

    public class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        public ViewGroup.OnHierarchyChangeListener delegateListener;

        public ChildHierarchyListener(ViewDataBinding binding) {
        }

        @Override
        public void onChildViewAdded(View view, View child) {
            // Only direct RadioButton children are wired. A child without an id gets a generated
            // id so findViewById can find it later when it must be unchecked.
            if (view == RelativeRadioGroup.this && (child instanceof RadioButton)) {
                if (child.getId() == -1) {
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(RelativeRadioGroup.this.buttonCheckListener);
            }
            // The delegate receives every added child, not only RadioButtons.
            ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegateListener;
            if (onHierarchyChangeListener != null) {
                onHierarchyChangeListener.onChildViewAdded(view, child);
            }
        }

        @Override
        public void onChildViewRemoved(View view, View child) {
            // Removing the listener stops a detached button from changing this group's selection.
            if (view == RelativeRadioGroup.this && (child instanceof RadioButton)) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }
            ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegateListener;
            if (onHierarchyChangeListener != null) {
                onHierarchyChangeListener.onChildViewRemoved(view, child);
            }
        }
    }

    /**
     * Static route from the inner listener to setCheckedId.
     */
    public static void applyCheckedId(RelativeRadioGroup relativeRadioGroup, int checkedId) {
        relativeRadioGroup.setCheckedId(checkedId);
    }
}
