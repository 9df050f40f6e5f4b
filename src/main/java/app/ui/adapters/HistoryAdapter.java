/*
 * Lists saved translations from the fragment's entry list. Each row shows two texts and two
 * languages, a star whose image reflects the favorite flag, and a delete icon. Every bind attaches
 * a new HistoryDeleteListener and a new FavoriteToggleListener. Both reach back through this
 * adapter to its entries list and its database helper, so they can write the change and update the
 * list in one place.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.HistoryEntry;
import app.util.ConversationDatabase;

import java.util.List;

import zalsalia.all.language.voicetranslator.R;
import zalsalia.all.language.voicetranslator.ui.history.HistoryFragment;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * The context is the fragment's activity; HistoryDeleteListener uses it to show its error
     * toast.
     */
    public Context context;
    public HistoryFragment fragment;
    public List<HistoryEntry> entries;
    /**
     * There is one helper per adapter, shared by every delete and favorite listener created in
     * onBindViewHolder.
     */
    public ConversationDatabase helper;

    public HistoryAdapter(HistoryFragment fragment, List<HistoryEntry> entries) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.entries = entries;
        // The database helper is opened on the fragment's activity, so the fragment must already
        // be attached when the adapter is built.
        helper = new ConversationDatabase(fragment.getActivity());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.recentsearch_list_row,
                                parent,
                                false
                        )
        );
    }

    /**
     * The lint warning about keeping the position parameter is silenced because the position is
     * passed to HistoryDeleteListener. That listener stays correct only because the rows after a
     * removal are rebound.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        final HistoryEntry entry = entries.get(position);

        // The lang1 view gets the source text, str1 the translated text, lang2 the source language
        // and str2 the target language.
        historyHolder.sourceLangView.setText(entry.sourceText);
        historyHolder.sourceTextView.setText(entry.translatedText);
        historyHolder.targetLangView.setText(entry.sourceLanguage);
        historyHolder.targetTextView.setText(entry.targetLanguage);

        // "0" shows the gray star; any other value, such as "1", shows the yellow one. This
        // matches the values FavoriteToggleListener writes.
        if(entry.timestamp.equals("0"))  {
            historyHolder.starIcon.setImageResource(R.drawable.ic_star_gray);
        }
        else
        {
            historyHolder.starIcon.setImageResource(R.drawable.ic_star_yellow);
        }

        // The delete listener captures the position at bind time, while the favorite listener
        // takes the holder and reads the position when clicked.
        historyHolder.deleteIcon.setOnClickListener(new HistoryDeleteListener(this,entry,position));
        historyHolder.starIcon.setOnClickListener(new FavoriteToggleListener(this, entry, historyHolder));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * This is an inner class, so each holder keeps a reference to its adapter.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder{
        public TextView sourceLangView;
        public TextView targetLangView;
        public TextView sourceTextView;
        public TextView targetTextView;
        public ImageView deleteIcon;
        public ImageView starIcon;

        public HistoryViewHolder(View view){
            super(view);
            sourceLangView = view.findViewById(R.id.lang1);
            sourceTextView = view.findViewById(R.id.str1);
            targetLangView = view.findViewById(R.id.lang2);
            targetTextView = view.findViewById(R.id.str2);
            deleteIcon = view.findViewById(R.id.delete);
            starIcon = view.findViewById(R.id.star);
        }
    }
}
