/*
 * Handles a tap on a language row. It stores that row's code as the adapter's selection,
 * highlights the row immediately, then has the adapter rebind every row so the previously selected
 * row is cleared.
 */
package app.language;

import android.view.View;

import zalsalia.all.language.voicetranslator.R;

public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;
    public final LanguageAdapter.LanguageViewHolder holder;

    public LanguageClickListener(LanguageAdapter adapter, int position, LanguageAdapter.LanguageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // position was captured at bind time. If languages changed without a rebind, it can point
        // at a different code or past the end of the list.
        adapter.selectedCode = adapter.languages.get(position);
        holder.itemView.setBackgroundResource(R.drawable.box_selector_from);
        holder.checkIcon.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
