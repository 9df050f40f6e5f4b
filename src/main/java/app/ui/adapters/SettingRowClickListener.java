/*
 * Makes a tap anywhere on a settings row act as a click on its switch, so SettingSwitchListener
 * saves the new state.
 */
package app.ui.adapters;

import android.view.View;

public class SettingRowClickListener implements View.OnClickListener{

    @Override
    public void onClick(View view) {
        holder.toggleSwitch.performClick();
    }

    public final GeneralSettingsAdapter.GeneralViewHolder holder;

    /**
     * The adapter argument is not stored.
     */
    public SettingRowClickListener(GeneralSettingsAdapter adapter, GeneralSettingsAdapter.GeneralViewHolder holder) {
        this.holder = holder;
    }
}
