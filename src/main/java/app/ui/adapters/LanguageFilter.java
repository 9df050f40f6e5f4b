/*
 * Narrows the language list by a case-insensitive substring match of each displayName against the
 * query, always searching the full list in adapter.filteredLanguages. The match is then installed
 * as adapter.languages and the list redrawn. Under the Android Filter contract, performFiltering
 * runs on a worker thread and publishResults runs on the UI thread.
 */
package app.ui.adapters;

import android.widget.Filter;

import app.model.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguageFilter extends Filter {

    public final LanguageAdapter adapter;

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // A null or empty query returns the full list itself, so clearing the search restores
        // every language.
        if (charSequence == null || charSequence.length() == 0) {
            filterResults.count = adapter.filteredLanguages.size();
            filterResults.values = adapter.filteredLanguages;
        } else {
            // Both sides are lowercased with the default locale. For example, the query "SP"
            // becomes "sp" and matches "Spanish".
            String searchString = charSequence.toString().toLowerCase();

            List resultList = new ArrayList();
            for (Language item : adapter.filteredLanguages) {
                if (item.displayName.toLowerCase().contains(searchString)) {
                    resultList.add(item);
                }
            }

            filterResults.count = resultList.size();
            filterResults.values = resultList;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // The results replace only the displayed list; filteredLanguages is left untouched, so the
        // next search still starts from every language.
        adapter.languages = (List<Language>) filterResults.values;
        adapter.notifyDataSetChanged();
    }

    public LanguageFilter(LanguageAdapter languageAdapter) {
        super();
        this.adapter = languageAdapter;
    }
}
