/*
 * Binds a list of language codes to rows that show each language's name in the device language
 * and, beneath it, in its own language. The row whose code equals selectedCode is marked. Taps go
 * to LanguageClickListener, which writes selectedCode back into this adapter and triggers a full
 * rebind. The public fields are therefore mutable state shared by the two classes.
 */
package app.language;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import zalsalia.all.language.voicetranslator.R;

/**
 * Custom adapter for language list
 */
public class LanguageAdapter extends RecyclerView.Adapter {

    // Languages to display
    public List<String> languages;

    // Currently selected language
    public String selectedCode;

    // Default language of user device
    public String currentLanguage;

    public Activity activity;


    public LanguageAdapter(Activity activity, List<String> languages, String selectedCode) {
        this.languages = languages;
        this.selectedCode = selectedCode;
        // Read once here, so a later setAppLocale call changes row names only after a new adapter
        // is built.
        currentLanguage = Locale.getDefault().getLanguage();
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.language_item, parent, false);
        return new LanguageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast assumes every holder came from onCreateViewHolder. The click listener attached
        // at the end of this method captures this bind's position.
        LanguageViewHolder languageHolder = (LanguageViewHolder) holder;

        languageHolder.nameView.setText(LanguageUtils.getDisplayName(languages.get(position), currentLanguage));
        // Passing the code as both arguments names the language in itself: "de" shows "Deutsch"
        // and "fr" shows "français".
        languageHolder.subtitleView.setText(LanguageUtils.getDisplayName(languages.get(position), languages.get(position)));

        // If a language is already selected, show the selection
        if (languages.get(position).equals(selectedCode)) {
            languageHolder.itemView.setBackgroundResource(R.drawable.box_selector_from);
            languageHolder.checkIcon.setVisibility(View.VISIBLE);
        }
        // Else hide
        else {
            // Both branches set the background and the icon because RecyclerView reuses holders.
            // Skipping either step would let a recycled row keep the selected look. A null
            // selectedCode matches no row.
            languageHolder.itemView.setBackgroundColor(languageHolder.itemView.getContext().getResources().getColor(android.R.color.transparent));
            languageHolder.checkIcon.setVisibility(View.GONE);
        }

        // Handle language click
        languageHolder.itemView.setOnClickListener(new LanguageClickListener(this, position,languageHolder));
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so whoever changes languages must notify the adapter
        // afterwards.
        return languages.size();
    }

    /**
     * The field itemView used by bind and click is inherited, so the layout must provide textview,
     * textview2 and ivDone.
     */
    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView subtitleView;
        public ImageView checkIcon;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.textview);
            subtitleView = itemView.findViewById(R.id.textview2);
            checkIcon = itemView.findViewById(R.id.ivDone);
        }
    }
}
