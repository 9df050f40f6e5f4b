/*
 * Flips a history entry's favorite flag when its star is tapped. The flag lives in the entry's
 * timestamp field, where "0" means not a favorite and any other value means a favorite. The new
 * value is written to the database through the adapter's helper, copied onto the in-memory entry,
 * and then the list is redrawn.
 */
package app.ui.adapters;

import android.view.View;

import app.model.HistoryEntry;

public class FavoriteToggleListener implements View.OnClickListener {
    @Override public void onClick(View view) {
        if (entry.timestamp.equals("0")) {
            adapter.helper.updateFavorite("1", entry.id);


            // Reflect change in local data

            entry.timestamp = "1";

        }
        else {

            adapter.helper.updateFavorite("0", entry.id);

            // Reflect change in local data

            entry.timestamp = "0";

        }

        // The entry is put back at the holder's position as it is at click time, so an earlier
        // insert or removal in the list does not overwrite a different row.
        adapter.entries.set(holder.getAdapterPosition(), entry);
        // This rebinds every row, so onBindViewHolder redraws the star from the updated timestamp.
        adapter.notifyDataSetChanged();
    }

    public final HistoryAdapter adapter;

    public final HistoryEntry entry;
    public final HistoryAdapter.HistoryViewHolder holder;

    public FavoriteToggleListener(HistoryAdapter adapter, HistoryEntry entry, HistoryAdapter.HistoryViewHolder holder){
        this.adapter = adapter;
        this.entry = entry;
        this.holder = holder;

    }
}
