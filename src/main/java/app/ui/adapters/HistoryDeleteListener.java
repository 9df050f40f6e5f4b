/*
 * Deletes one history row when its delete icon is tapped. The row whose id matches the entry's is
 * removed from the History table. Only if at least one row was deleted does the listener drop the
 * item at the bound position from the adapter's list and notify the RecyclerView; otherwise it
 * shows a toast.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.Toast;

import app.model.HistoryEntry;

import zalsalia.all.language.voicetranslator.ui.history.HistoryFragment;

public class HistoryDeleteListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // SQLiteDatabase.delete returns the number of rows removed; the condition is built by
        // joining the id into the where clause.
        boolean deleted = adapter.helper.getWritableDatabase().delete("History", "id=" + entry.id, null) > 0;
        if (deleted) {
            adapter.entries.remove(position);
            adapter
                    .notifyItemRangeRemoved(position,1);

            // The rows from the removed position onward are rebound, so their delete listeners
            // capture the shifted positions.
            adapter
                    .notifyItemRangeChanged(position, adapter.entries.size());

            // Show the empty view once the last entry is gone
            HistoryFragment fragment = adapter.fragment;
            if (fragment != null) {
                // Checks the fragment's historyItems, not entries, to decide on the empty view.
                fragment.emptyView.setVisibility(fragment.historyItems.size() != 0 ? View.GONE : View.VISIBLE);
            }

        } else
            Toast.makeText(adapter.context, "Something went Wrong", Toast.LENGTH_SHORT).show();
    }

    public final HistoryAdapter adapter;

    public final HistoryEntry entry;
    /**
     * This is the index when the row was bound, used directly as the index into the adapter's
     * entries list.
     */
    public final int position;

    public HistoryDeleteListener(HistoryAdapter adapter, HistoryEntry entry, int position){
        this.adapter = adapter;
        this.entry = entry;
        this.position = position;

    }
}
