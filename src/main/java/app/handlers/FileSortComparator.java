/*
 * Orders scanned files by name or by last-modified time, in either direction, picked by a menu
 * item id.
 */
package app.handlers;

import com.melvetra.documentcardscanner.R;

import java.util.Comparator;

import model.ScannedFile;

public final class FileSortComparator implements Comparator {
    public final int sortId;

    public FileSortComparator(int sortId) {
        this.sortId = sortId;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ScannedFile first = (ScannedFile) obj;
        ScannedFile second = (ScannedFile) obj2;
        switch (sortId) {
            case R.id.nameAtoZ:
                // String.compareTo is case-sensitive, so uppercase sorts first: "Zeta" comes
                // before "alpha".
                return first.name.compareTo(second.name);
            case R.id.nameZtoA:
                return second.name.compareTo(first.name);
            case R.id.sortByDateAsc:
                return Long.compare(first.lastModified, second.lastModified);
            case R.id.sortByDateDesc:
                return Long.compare(second.lastModified, first.lastModified);
            // An unknown id makes every pair compare equal, so a stable sort leaves the list as it
            // was.
            default:
                return 0;
        }
    }
}
