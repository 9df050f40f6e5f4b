package app.model;

/**
 * One settings row: title, icon and, for switch rows, the checked state.
 */
public class SettingItem {
    public String title;
    public int iconResId;
    /**
     * Rows without a switch, such as rate, share and privacy, pass false.
     */
    public boolean checked;

    public SettingItem(String title, int iconResId, boolean checked) {
        this.title = title;
        this.iconResId = iconResId;
        this.checked = checked;
    }
}
