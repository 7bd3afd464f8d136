/*
 * Reactive callback that re-sorts the main screen's files newest first whenever it receives an
 * item; the item itself is ignored.
 */
package app.handlers;

import com.melvetra.documentcardscanner.R;
import com.melvetra.documentscannerpro.views.MainActivity;

public final class SortByDateCallback implements io.reactivex.functions.Consumer {
    public final MainActivity activity;

    public SortByDateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        MainActivity activity = this.activity;
        // Uses the same id as the date-descending sort menu entry.
        activity.sortFiles(R.id.sortByDateDesc);
    }
}
