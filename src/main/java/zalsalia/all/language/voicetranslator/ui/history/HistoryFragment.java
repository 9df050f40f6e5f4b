/*
 * Shows history entries in a list. onCreateView binds the layout's views, then starts a
 * HistoryLoadTask and loads a native ad into the template frame. The task gives historyItems a
 * fresh empty list, shows the progress bar, and queues a HistoryLoader built from itself on the UI
 * thread. In onPostExecute it hides the progress bar, then either shows the empty view or sorts
 * the entries with HistoryComparator and attaches a HistoryAdapter, with the entry count also
 * deciding whether the ad's media view is shown. historyItems, progressBar, emptyView and
 * recyclerView are the state shared between the fragment and its inner task.
 */
package zalsalia.all.language.voicetranslator.ui.history;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.databinding.HistoryBinding;
import app.ui.adapters.HistoryAdapter;
import app.util.ConversationDatabase;
import app.history.db.HistoryLoader;
import app.model.HistoryEntry;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryFragment extends Fragment {

    /**
     * Built anew in onPostExecute around historyItems; it stays unset when the list is empty or
     * when sorting throws.
     */
    public HistoryAdapter historyAdapter;
    public HistoryBinding binding;
    /**
     * Replaced by a fresh empty list in each task's onPreExecute, then sorted and wrapped in the
     * adapter by onPostExecute.
     */
    public List<HistoryEntry> historyItems;


    public ProgressBar progressBar;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public ConversationDatabase database;
    /**
     * Used both to load the native ad into my_template and to show or hide its media view
     * according to the entry count.
     */
    public AdManager adManager = new AdManager();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View root = inflater.inflate(zalsalia.all.language.voicetranslator.R.layout.fragment_history, container, false);

        // Each required view is looked up in turn, with missingId advanced before the lookup; any
        // null leaves the nesting and falls through to the throw below.
        int missingId = zalsalia.all.language.voicetranslator.R.id.ads_container;
        CardView adsContainer = root.findViewById(zalsalia.all.language.voicetranslator.R.id.ads_container);
        if (adsContainer != null) {
            missingId = zalsalia.all.language.voicetranslator.R.id.my_template;
            FrameLayout myTemplate = root.findViewById(zalsalia.all.language.voicetranslator.R.id.my_template);
            if (myTemplate != null) {
                missingId = zalsalia.all.language.voicetranslator.R.id.progress;
                ProgressBar progress = root.findViewById(zalsalia.all.language.voicetranslator.R.id.progress);
                if (progress != null) {
                    missingId = zalsalia.all.language.voicetranslator.R.id.recycler_view;
                    RecyclerView recyclerView = root.findViewById(zalsalia.all.language.voicetranslator.R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = zalsalia.all.language.voicetranslator.R.id.toolbar;
                        RelativeLayout toolbar = root.findViewById(zalsalia.all.language.voicetranslator.R.id.toolbar);
                        if (toolbar != null) {
                            missingId = zalsalia.all.language.voicetranslator.R.id.tvempty;
                            TextView tvempty = root.findViewById(zalsalia.all.language.voicetranslator.R.id.tvempty);
                            if (tvempty != null) {
                                // The cast needs the layout's top view to be a ConstraintLayout;
                                // any other type throws ClassCastException here.
                                binding = new HistoryBinding((ConstraintLayout) root, adsContainer, myTemplate, progress, recyclerView, toolbar, tvempty);
                                this.database = new ConversationDatabase(this.getActivity());
                                this.recyclerView = this.binding.recyclerView;
                                this.progressBar = this.binding.progress;
                                this.emptyView = this.binding.tvempty;

                                this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
                                this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                                // Every call to onCreateView starts a new load, so recreating the
                                // view rebuilds historyItems from scratch.
                                new HistoryLoadTask().execute();
                                adManager.loader.loadNativeAd(getActivity(), binding.myTemplate);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // missingId always holds the ID of the last lookup tried, so the message names the first view
        // that came back null, e.g. the progress bar ID when ads_container and my_template were found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the binding's hold on the destroyed view tree; the next onCreateView builds a new
        // binding.
        this.binding = null;
    }

    // Entries whose timestamp is not "0" come first, then by id, newest first.
    public class HistoryComparator implements Comparator<HistoryEntry> {
        @Override
        public int compare(HistoryEntry first, HistoryEntry second) {
            // For example, if first has timestamp "0" and second has "5", this returns 1, so first
            // moves after second.
            if (first.timestamp.equals("0") && !second.timestamp.equals("0")) {
                return 1;
            }
            if (first.timestamp.equals("0") || !second.timestamp.equals("0")) {
                // Reached when both timestamps are "0" or neither is. Ids compare in reverse: ids
                // "3" and "7" give compare(7, 3) = 1, putting id 7 first. A non-numeric id makes
                // parseInt throw, and the exception leaves Collections.sort for the catch in
                // onPostExecute.
                return Integer.compare(Integer.parseInt(second.id), Integer.parseInt(first.id));
            }
            // The only case left is first not "0" and second "0", so first goes ahead.
            return -1;
        }
    }

    public class HistoryLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Public handle to the enclosing fragment, reachable by any code that is given the task,
         * such as the HistoryLoader built in doInBackground.
         */
        public final HistoryFragment fragment = HistoryFragment.this;

        public HistoryLoadTask() {
        }

        @Override
        public void onPreExecute() {
            // A new list on each run, so entries from an earlier load never carry over.
            HistoryFragment.this.historyItems = new ArrayList<>();
            HistoryFragment.this.historyItems.clear();
            HistoryFragment.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // runOnUiThread from this background thread only queues the HistoryLoader, so this
                // method returns once it is queued, not after it has run.
                HistoryFragment.this.getActivity().runOnUiThread(new HistoryLoader(this));
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // This catch runs off the UI thread, so hiding the progress bar is posted to the
                // view instead of done directly.
                progressBar.post(() -> progressBar.setVisibility(View.GONE));
                return null;
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                HistoryFragment.this.progressBar.setVisibility(View.GONE);
                // With no entries the empty view is shown and no adapter is set, so the list keeps
                // whatever adapter it already had, or none.
                if (HistoryFragment.this.historyItems.size() == 0) {
                    HistoryFragment.this.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                HistoryFragment.this.emptyView.setVisibility(View.GONE);
                Collections.sort(HistoryFragment.this.historyItems, HistoryFragment.this.new HistoryComparator());
                // Five or more entries hide the ad's media view; one to four show it, since the
                // empty case has already returned.
                if (HistoryFragment.this.historyItems.size() >= 5) {
                    adManager.hideMediaView();
                } else {
                    adManager.showMediaView();
                }
                HistoryFragment.this.historyAdapter = new HistoryAdapter(HistoryFragment.this, HistoryFragment.this.historyItems);
                HistoryFragment.this.recyclerView.setAdapter(HistoryFragment.this.historyAdapter);
            } catch (Exception e) {
                // Any failure here, such as a bad id during the sort, is only logged; the progress
                // bar was already hidden first.
                Log.e(HistoryFragment.class.getSimpleName(), e.getMessage());
            }
        }
    }
}
