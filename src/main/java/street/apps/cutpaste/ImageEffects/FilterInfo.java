/*
 * Holds one strip entry's filter type together with a selected flag and a favourite flag. Both
 * flags start false, and only the selected flag has a setter, which FxEffect uses to mark the
 * first entry.
 */
package street.apps.cutpaste.ImageEffects;

/**
 * One entry of FilterAdapter's strip: a FilterTypeHelper type, -1 for a separator.
 */
public class FilterInfo {

    private int filterType;
    private boolean selected = false;
    private boolean favourite = false;

    public FilterInfo(int filterType) {
        this.filterType = filterType;
    }

    public int getFilterType() {
        return filterType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFavourite() {
        return favourite;
    }
}
