/*
 * Shows option rows, each with a title and an icon from SettingItem. Every row's click goes to an
 * OtherOptionClickListener, which picks its action from the row position: 0 rate, 1 share, 2
 * privacy policy. The item order must therefore follow that numbering.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SettingItem;

import java.util.List;

import zalsalia.all.language.voicetranslator.R;

public class OtherOptionsAdapter extends RecyclerView.Adapter {
    /**
     * OtherOptionClickListener and the review listeners use this activity to show dialogs, start
     * activities and read the package name.
     */
    public Activity activity;
    public List<SettingItem> items;

    public OtherOptionsAdapter(Activity activity, List<SettingItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_others,parent,false);

        return new OtherOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OtherOptionViewHolder viewHolder=(OtherOptionViewHolder)holder;

        viewHolder.titleView.setText(items.get(position).title);
        viewHolder.iconView.setImageResource(items.get(position).iconResId);

        // A new listener is attached on each bind; it reads the holder's position only when
        // clicked.
        viewHolder.itemView.setOnClickListener(new OtherOptionClickListener(this,viewHolder));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the title and icon views found once per inflated row.
     */
    public static class OtherOptionViewHolder extends RecyclerView.ViewHolder{


        public TextView titleView;
        public ImageView iconView;

        public OtherOptionViewHolder(View itemView) {
            super(itemView);

            titleView=itemView.findViewById(R.id.textview);
            iconView=itemView.findViewById(R.id.ivIcon);

        }
    }
}
