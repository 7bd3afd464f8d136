package model;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;

/**
 * State of the enhance screen: the filter list and the selected tab (0 filter list, 1 contrast
 * slider, 2 brightness slider, -1 no panel). The binding reads selection as property 2.
 */
public class FilterViewModel extends BaseObservable {
    public final ArrayList<FilterItem> items = new ArrayList<>();
    public int selection = 0;

    public void setMode(int mode) {
        selection = mode;
        notifyPropertyChanged(2);
    }
}
