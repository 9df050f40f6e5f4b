/*
 * Handles a tap on a language row. It logs an analytics event named "select_" plus the language
 * code, saves that language under the adapter's prefKey, and clears the selection flags in both
 * lists. It then marks the tapped row, clears the conversation database, and finishes the activity
 * with RESULT_OK.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.View;

import app.util.ConversationDatabase;
import app.util.LanguagePrefs;

import com.google.firebase.analytics.FirebaseAnalytics;

import zalsalia.all.language.voicetranslator.R;

public class LanguageItemClickListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        FirebaseAnalytics.getInstance(adapter.activity).logEvent("select_"+adapter.languages.get(holder.getAdapterPosition()).code,null);
        // The first try reads the adapter position. If the lookup throws, for example because the
        // position is -1, it retries with the layout position.
        try {
            LanguagePrefs.saveLanguage(holder.itemView.getContext(), adapter.prefKey, adapter.languages.get(holder.getAdapterPosition()));
        }catch (Exception e)
        {
            LanguagePrefs.saveLanguage(holder.itemView.getContext(), adapter.prefKey, adapter.languages.get(holder.getLayoutPosition()));
        }
        // Both lists are cleared because after a search they can be different objects holding the
        // same Language items.
        LanguageAdapter.clearSelections(adapter,adapter.languages);
        LanguageAdapter.clearSelections(adapter,adapter.filteredLanguages);
        holder.itemView.setBackgroundResource(R.drawable.box_selector_from);
        holder.doneIcon.setVisibility(View.VISIBLE);
        // clearAll runs on a new ConversationDatabase each time a language is picked, before the
        // activity closes.
        new ConversationDatabase(v.getContext()).clearAll();
        adapter.notifyDataSetChanged();
        // The result is set before finish so the calling screen receives RESULT_OK.
        adapter.activity.setResult(Activity.RESULT_OK);
        adapter.activity.finish();
    }

    public final LanguageAdapter.LanguageViewHolder holder;
    public final LanguageAdapter adapter;

    public LanguageItemClickListener(LanguageAdapter adapter, LanguageAdapter.LanguageViewHolder holder) {
        this.adapter = adapter;
        this.holder =  holder;
    }
}
