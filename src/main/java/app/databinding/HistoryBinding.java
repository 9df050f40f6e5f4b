/*
 * Holds the four history-screen views that callers use, each copied once from the matching
 * constructor argument into a final public field, with no view lookup done here.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class HistoryBinding {
    /**
     * Final fields: a binding never switches to other views after construction.
     */
    public final FrameLayout myTemplate;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    public final TextView tvempty;

    /**
     * The argument order has to match HistoryFragment. root, adsContainer and toolbar are discarded.
     */
    public HistoryBinding(ConstraintLayout root,
                          CardView adsContainer,
                          FrameLayout myTemplate,
                          ProgressBar progress,
                          RecyclerView recyclerView,
                          RelativeLayout toolbar,
                          TextView tvempty) {
        // No null check is made, so a view absent from the layout leaves its field null and fails
        // only when used.
        this.myTemplate = myTemplate;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.tvempty = tvempty;
    }
}
