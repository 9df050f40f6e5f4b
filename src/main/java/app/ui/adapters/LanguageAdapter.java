/*
 * Shows a searchable list of languages. Each row has the language's name in the current interface
 * language and in its own language, a check mark and highlight for the selected entry, and a star
 * for the DETECT_LANGUAGE entry. The adapter keeps two lists: languages is what is displayed and
 * what filtering replaces, and filteredLanguages is the full list that LanguageFilter searches. A
 * tap goes to LanguageItemClickListener, which saves the choice under prefKey.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Language;
import app.util.LanguageNameResolver;
import app.util.LanguagePrefs;

import java.util.Iterator;
import java.util.List;

import zalsalia.all.language.voicetranslator.R;

public class LanguageAdapter extends RecyclerView.Adapter implements Filterable {
    public List<Language> languages;
    public List<Language> filteredLanguages;
    public String prefKey;
    public String currentLanguage;
    public Activity activity;

    public LanguageAdapter(Activity activity, List<Language> languages, String prefKey) {
        this.languages = languages;
        // Both fields start as the same list object; the two lists become different only after a
        // non-empty search.
        this.filteredLanguages = languages;
        this.prefKey = prefKey;
        // The interface language code comes from preferences and defaults to "en". It decides
        // which language the row titles are written in.
        currentLanguage = LanguagePrefs.getString(activity, "key.KEY_LANGUAGE","en");
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_view, parent,false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LanguageViewHolder languageHolder = (LanguageViewHolder) holder;

        languageHolder.nameView.setText(LanguageNameResolver.getLanguageName(activity, languages.get(position).code, currentLanguage));
        // Passing the code as both the language and the display language gives the language's name
        // in its own language.
        languageHolder.nativeNameView.setText(LanguageNameResolver.getLanguageName(activity, languages.get(position).code, languages.get(position).code));

        // The detect entry shows the star icon instead of a native name.
        if(languages.get(position).code.equals("DETECT_LANGUAGE"))
        {
            languageHolder.starIcon.setVisibility(View.VISIBLE);
            languageHolder.nativeNameView.setVisibility(View.GONE);
        }
        else
        {
            languageHolder.starIcon.setVisibility( View.GONE);
            languageHolder.nativeNameView.setVisibility(View.VISIBLE);
        }

       // Both branches set the background and the check mark, so a recycled row never keeps the
       // highlight from a previously selected language.
       if (languages.get(position).selected)
        {
            languageHolder.itemView.setBackgroundResource(R.drawable.box_selector_from);
            languageHolder.doneIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            languageHolder.doneIcon.setVisibility(View.GONE);
            languageHolder.itemView.setBackgroundColor(languageHolder.itemView.getContext().getResources().getColor(android.R.color.transparent));
        }


        languageHolder.itemView.setOnClickListener(new LanguageItemClickListener(this,languageHolder));

    }



    /**
     * The adapter argument is not used; every element of the list is cast to Language and has its
     * selected flag set to false.
     */
    public static void clearSelections(LanguageAdapter languageAdapter,List list) {
        Iterator iterator = list.iterator();
        while(iterator.hasNext()){
            ((Language)iterator.next()).selected=false;
        }
    }


    @Override
    public int getItemCount() {
        // The count follows the displayed list, so after filtering it is the number of matches.
        return languages.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on every call, and each one writes back into this same adapter.
        return new LanguageFilter(this);
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView nativeNameView;
        public ImageView doneIcon;
        public ImageView starIcon;

        public LanguageViewHolder(final View itemView) {
            super(itemView);
            nameView =  itemView.findViewById(R.id.textview);
            nativeNameView =  itemView.findViewById(R.id.textview2);
            doneIcon =  itemView.findViewById(R.id.ivDone);
            starIcon =  itemView.findViewById(R.id.ivStars);
        }

    }

}
