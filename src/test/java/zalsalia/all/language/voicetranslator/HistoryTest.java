/*
 * Robolectric tests of the History tab. Translations are stored either through the translate
 * screen, where translate() types, clicks and waits for the expected result, or straight through
 * ConversationDatabase.insertTranslation. openHistory() then reselects the tab so a new
 * HistoryFragment loads them, and row() scrolls to a position to get its laid-out view. Assertions
 * read both the list rows and the History table itself, through favourite() and count() on a
 * separate ConversationDatabase built on the activity.
 */
package zalsalia.all.language.voicetranslator;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.model.HistoryEntry;
import app.ui.adapters.HistoryAdapter;
import app.util.ConversationDatabase;
import zalsalia.all.language.voicetranslator.ui.MainActivity;
import zalsalia.all.language.voicetranslator.ui.history.HistoryFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static zalsalia.all.language.voicetranslator.TestSupport.waitFor;

/** History lists the app's translations, stars and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private MainActivity start() {
        // The server is started before the activity, so translate clicks have something to reach.
        TestSupport.server();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void translate(MainActivity activity, String text, String expected) {
        ((TextView) activity.findViewById(R.id.querytext)).setText(text);
        activity.findViewById(R.id.ivTranslate).performClick();
        TextView result = activity.findViewById(R.id.resulttext);
        // The translation arrives later, so the result view is polled until it shows the expected
        // text.
        waitFor(() -> result.getText().toString().equals(expected));
    }

    /** Selects the History tab afresh and waits until its list is loaded and laid out. */
    private RecyclerView openHistory(MainActivity activity) {
        // The fragment shown now is remembered, so the wait below only accepts a newer one.
        Object before = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigation);
        // Switching away and back forces a fresh fragment, and with it a fresh load, even when
        // History is already showing.
        nav.setSelectedItemId(R.id.navigation_translate);
        nav.setSelectedItemId(R.id.navigation_history);
        HistoryFragment[] shown = new HistoryFragment[1];
        waitFor(() -> {
            Object f = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            shown[0] = f != before && f instanceof HistoryFragment ? (HistoryFragment) f : null;
            // The wait also requires at least one laid-out child, so this condition never holds
            // for an empty history.
            return shown[0] != null && shown[0].historyAdapter != null && shown[0].recyclerView.getChildCount() > 0;
        });
        return shown[0].recyclerView;
    }

    /** The laid-out row at position, scrolled into view (the screen holds only a few rows). */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int starIcon(View row) {
        // Compares icons by the drawable resource they were created from, such as ic_star_gray or
        // ic_star_yellow.
        return shadowOf(((ImageView) row.findViewById(R.id.star)).getDrawable()).getCreatedFromResId();
    }

    private static String favourite(ConversationDatabase db, String id) {
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT favourite FROM History WHERE id = ?", new String[]{id})) {
            // null when no History row has this id.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static int count(ConversationDatabase db) {
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM History", null)) {
            // COUNT(*) always yields exactly one row, so moveToFirst needs no check.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void translationsAreListedStarredAndDeleted() {
        MainActivity activity = start();
        // Two translations go in, and the list shows the newest, "hello", first.
        translate(activity, "good morning", "bueno mañana");
        translate(activity, "hello", "hola");
        ConversationDatabase db = new ConversationDatabase(activity);

        RecyclerView list = openHistory(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("hello", text(row(list, 0), R.id.lang1));
        assertEquals("hola", text(row(list, 0), R.id.str1));
        assertEquals("good morning", text(row(list, 1), R.id.lang1));
        // An unstarred entry shows the gray star.
        assertEquals(R.drawable.ic_star_gray, starIcon(row(list, 1)));

        // Starring the older one flags it in the database and the icon, and puts it first next time.
        row(list, 1).findViewById(R.id.star).performClick();
        waitFor(() -> starIcon(row(list, 1)) == R.drawable.ic_star_yellow);
        assertEquals("1", favourite(db, "1"));
        // After reopening, the starred entry comes first, ahead of the newer "hello".
        RecyclerView reopened = openHistory(activity);
        assertEquals("good morning", text(row(reopened, 0), R.id.lang1));
        assertEquals(R.drawable.ic_star_yellow, starIcon(row(reopened, 0)));

        // Deleting both rows empties the database and the list, and shows the empty view.
        row(reopened, 0).findViewById(R.id.delete).performClick();
        // Both the item count and the child count are polled, so row(reopened, 0) then reaches the
        // remaining row.
        waitFor(() -> reopened.getAdapter().getItemCount() == 1 && reopened.getChildCount() == 1);
        assertEquals(1, count(db));
        assertEquals("hello", text(row(reopened, 0), R.id.lang1));
        // The empty view stays hidden while any row remains.
        assertEquals(View.GONE, activity.findViewById(R.id.tvempty).getVisibility());
        row(reopened, 0).findViewById(R.id.delete).performClick();
        waitFor(() -> reopened.getAdapter().getItemCount() == 0);
        assertEquals(0, count(db));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvempty).getVisibility());
    }

    @Test
    public void newestFiftyFavouritesFirstByNumericId() {
        MainActivity activity = start();
        ConversationDatabase db = new ConversationDatabase(activity);
        // 52 entries, none starred, with ids 1 to 52 in insertion order.
        for (int i = 1; i <= 52; i++) {
            db.insertTranslation("English", "text " + i, "español", "texto " + i, "0");
        }
        // Stars ids 3 and 10.
        db.updateFavorite("1", "3");
        db.updateFavorite("1", "10");

        RecyclerView list = openHistory(activity);
        List<String> ids = new ArrayList<>();
        for (HistoryEntry e : ((HistoryAdapter) list.getAdapter()).entries) {
            ids.add(e.id);
        }
        // Favourites come first, by numeric id descending: "10" before "3", where a plain string
        // comparison would put "3" first.
        List<String> expected = new ArrayList<>(List.of("10", "3"));
        // Then the others from 52 down to 4, skipping 10: 48 ids, for 50 in all, so ids 1 and 2
        // are left out.
        for (int i = 52; i >= 4; i--) {
            if (i != 10) expected.add(String.valueOf(i));
        }
        assertEquals(expected, ids);
        assertEquals("text 10", text(row(list, 0), R.id.lang1));
    }

    @Test
    public void starTogglesBothWaysAndAFailedDeleteToasts() {
        MainActivity activity = start();
        ConversationDatabase db = new ConversationDatabase(activity);
        // insertTranslation returns the new row's id, which the favourite lookups use.
        String id = String.valueOf(db.insertTranslation("English", "hello", "español", "hola", "0"));

        RecyclerView list = openHistory(activity);
        View star = row(list, 0).findViewById(R.id.star);
        star.performClick();
        waitFor(() -> starIcon(row(list, 0)) == R.drawable.ic_star_yellow);
        assertEquals("1", favourite(db, id));
        row(list, 0).findViewById(R.id.star).performClick();
        // A second click clears the star and sets the favourite column back to "0".
        waitFor(() -> starIcon(row(list, 0)) == R.drawable.ic_star_gray);
        assertEquals("0", favourite(db, id));

        // The row is already gone from the database: the delete reports the failure and keeps it.
        db.getWritableDatabase().delete("History", "id = ?", new String[]{id});
        row(list, 0).findViewById(R.id.delete).performClick();
        // The failed delete reports itself with this toast text.
        assertEquals("Something went Wrong", ShadowToast.getTextOfLatestToast());
        // The row stays in the list, and the empty view stays hidden.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tvempty).getVisibility());
    }
}
