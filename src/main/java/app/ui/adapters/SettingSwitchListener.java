/*
 * Saves a settings switch change as a boolean preference whose key depends on the row's position
 * at change time: 0 is auto-speak text, 1 is auto-speak conversation and 2 is auto-copy. Any other
 * position, including -1 for an unbound holder, saves nothing.
 */
package app.ui.adapters;

import android.content.Context;
import android.widget.CompoundButton;

import app.util.LanguagePrefs;

public class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener{

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Context context = compoundButton.getContext();
        String key;

        // The position is read when the switch changes, so GeneralSettingsAdapter's item order
        // must match these keys.
        switch (holder.getAdapterPosition()) {
            case 0:
                key = "KEY_AUTO_SPEAK_TEXT";
                break;
            case 1:
                key = "KEY_AUTO_SPEAK_CONVERSATION";
                break;
            case 2:
                key = "KEY_AUTO_COPY";
                break;
            default:
                // Unknown positions return without writing a preference.
                return;
        }

        LanguagePrefs.putBoolean(context, key, isChecked);
    }

    public final GeneralSettingsAdapter.GeneralViewHolder holder;

    public SettingSwitchListener(GeneralSettingsAdapter adapter, GeneralSettingsAdapter.GeneralViewHolder holder) {
        this.holder =  holder;
    }
}
