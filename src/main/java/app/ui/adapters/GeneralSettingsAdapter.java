/*
 * Shows setting rows, each with a title, an icon and a switch, built from a list of SettingItem.
 * Binding sets the switch from the item's checked flag and then attaches two listeners.
 * SettingSwitchListener saves the switch state to a preference chosen by row position.
 * SettingRowClickListener turns a tap anywhere on the row into a click on that switch. Because the
 * preference keys depend on position, the order of the items must match the keys in
 * SettingSwitchListener.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SettingItem;

import java.util.List;

import zalsalia.all.language.voicetranslator.R;

public class GeneralSettingsAdapter extends RecyclerView.Adapter{
    /**
     * The adapter keeps the caller's list, not a copy, so outside edits to it show up only after a
     * notify call.
     */
    public List<SettingItem> items;

    public GeneralSettingsAdapter(List<SettingItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_general,parent,false);

        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GeneralViewHolder viewHolder=(GeneralViewHolder)holder;

        viewHolder.titleView.setText(items.get(position).title);
        viewHolder.iconView.setImageResource(items.get(position).iconResId);
        // This only sets the initial switch state from the model; the listeners below save later
        // changes.
        viewHolder.toggleSwitch.setChecked(items.get(position).checked);

        // New listeners are created on every bind, replacing the ones left from the holder's
        // previous row.
        viewHolder.toggleSwitch.setOnCheckedChangeListener(new SettingSwitchListener(this,viewHolder));

        viewHolder.itemView.setOnClickListener(new SettingRowClickListener(this,viewHolder));



    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the three child views once per inflated row, so binding does not search the layout
     * again.
     */
    public static class GeneralViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public ImageView iconView;
        public SwitchCompat toggleSwitch;

        public GeneralViewHolder(View itemView) {
            super(itemView);


            titleView=itemView.findViewById(R.id.textview);
            iconView=itemView.findViewById(R.id.ivIcon);
            toggleSwitch=itemView.findViewById(R.id.switchSetting);

        }
    }
}
