/*
 * Keeps the Context passed at construction so it can serve as a RelativeRadioGroup checked-change
 * listener.
 */
package app.handlers;

import android.content.Context;

import com.melvetra.documentscannerpro.helpers.RelativeRadioGroup;

public final class ContextRadioListener implements RelativeRadioGroup.OnCheckedChangeListener {

	public final Context context;

	public ContextRadioListener(Context context) {
		this.context = context;
	}
}
