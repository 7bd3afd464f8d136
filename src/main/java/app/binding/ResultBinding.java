/*
 * Abstract binding for a result layout with a text view and four image views. It passes only the
 * base arguments on and keeps no view fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ResultBinding extends ViewDataBinding {
	public ResultBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView copy, ImageView edit, ImageView imageView, ImageView retake, TextView textRecognize) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
