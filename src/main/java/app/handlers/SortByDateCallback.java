package app.handlers;

import com.melvetra.documentcardscanner.R;
import com.melvetra.documentscannerpro.views.MainActivity;

/**
 * Callback that re-sorts the main list newest first and ignores the value it receives.
 */
public final class SortByDateCallback implements l7.b_2 {
    public final MainActivity activity;

    public SortByDateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        MainActivity activity = this.activity;
        activity.sortFiles(R.id.sortByDateDesc);
    }
}
