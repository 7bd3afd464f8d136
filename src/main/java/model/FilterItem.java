package model;

/**
 * One row of the enhance screen's filter list: the name shown and the type EnhanceTask switches on.
 */
public class FilterItem {
    public final String name;
    public final int type;

    public FilterItem(String name, int type, int icon) {
        this.name = name;
        this.type = type;
    }
}
