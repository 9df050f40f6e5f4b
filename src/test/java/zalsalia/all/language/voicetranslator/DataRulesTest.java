/*
 * Tests the saved languages, display names and sort order the screens rest on, plus
 * SegmentedByteString from the i package. pick() drives SelectLanguageActivity as a tap would, for
 * the slot key passed as the KEY_LANG_2 extra, and a later MainActivity reads both choices back.
 * The name tests call LanguageUtils and LanguageNameResolver directly; the Vietnamese test changes
 * the default locale and restores it in finally. The byte-string test builds a Buffer by hand,
 * with its head's data starting partway into the array, so that reads have to cross segment
 * boundaries.
 */
package zalsalia.all.language.voicetranslator;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.language.LanguageOption;
import app.language.LanguageUtils;
import app.model.Language;
import app.ui.adapters.LanguageAdapter;
import app.util.LanguageNameResolver;
import i.Buffer;
import i.ByteString;
import i.Segment;
import i.SegmentedByteString;
import zalsalia.all.language.voicetranslator.ui.MainActivity;
import zalsalia.all.language.voicetranslator.ui.SelectLanguageActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zalsalia.all.language.voicetranslator.TestSupport.waitFor;

/** The language-name rules and saved languages the screens rest on, and SegmentedByteString. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    /** Picks the language with code in the picker for slot key, as a tap on its row does. */
    private static void pick(String key, String code) {
        // The KEY_LANG_2 extra tells the picker which slot, source or destination, it saves into.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLanguageActivity.class).putExtra("KEY_LANG_2", key);
        SelectLanguageActivity picker = Robolectric.buildActivity(SelectLanguageActivity.class, intent).setup().get();
        LanguageAdapter adapter = picker.adapter;
        // A linear search of the adapter's list; a code the list lacks runs past its end and
        // throws.
        int position = 0;
        while (!adapter.languages.get(position).code.equals(code)) position++;
        RecyclerView list = picker.findViewById(R.id.rvLanguages);
        int p = position;
        // Only rows near the visible range have holders, so the list scrolls first and the holder
        // is then polled.
        list.scrollToPosition(p);
        waitFor(() -> list.findViewHolderForAdapterPosition(p) != null);
        list.findViewHolderForAdapterPosition(p).itemView.performClick();
        // A tap on a row both saves the choice and finishes the picker.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickedLanguagesAreReadBackAndDetectShowsItsLabel() {
        pick("KEY_LANG_FROM_2", "DETECT_LANGUAGE");
        pick("KEY_LANG_TO_2", "fr");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The labels are filled after setup, so the test waits until the destination label has
        // text.
        waitFor(() -> ((TextView) main.findViewById(R.id.tvDest)).length() > 0);
        // DETECT_LANGUAGE shows the detect_language string resource in place of a language name.
        assertEquals(main.getString(R.string.detect_language), ((TextView) main.findViewById(R.id.tvSource)).getText().toString());
        assertEquals("French", ((TextView) main.findViewById(R.id.tvDest)).getText().toString());
    }

    @Test
    public void chineseNamesCarryTheirRegion() {
        // Named in English, the two Chinese codes carry their region, CN or TW.
        assertEquals("Chinese CN", LanguageUtils.getDisplayName("zh-Hans", "en"));
        assertEquals("Chinese TW", LanguageUtils.getDisplayName("zh-TW", "en"));
        // Named in its own language, each Chinese code shows the same native name, without a
        // region.
        assertEquals("中文", LanguageUtils.getDisplayName("zh-Hans", "zh-Hans"));
        assertEquals("中文", LanguageUtils.getDisplayName("zh-TW", "zh-TW"));
        assertEquals("allemand", LanguageUtils.getDisplayName("de", "fr"));
    }

    @Test
    public void vietnameseNamesSortWithAccentsStripped() {
        // The default locale is kept so the finally block can restore it for the other tests.
        Locale saved = Locale.getDefault();
        try {
            LanguageUtils.setAppLocale(RuntimeEnvironment.getApplication(), "vi");
            // MyApplication's list: names in Vietnamese, "Tiếng Ả Rập" before "Tiếng Anh", "Tiếng Đức" among the D's.
            LanguageNameResolver.init();
            // The first seven codes in the resolver's key order, as named in Vietnamese.
            assertEquals(Arrays.asList("ar", "en", "fa", "bn", "pt", "de", "gu"),
                    new ArrayList<>(LanguageNameResolver.languages.keySet()).subList(0, 7));
            // The German entry's displayName stays "Deutsch" even while the app locale is
            // Vietnamese.
            assertEquals("Deutsch", LanguageNameResolver.languages.get("de").displayName);
            LanguageUtils.initLanguages();
            List<String> codes = new ArrayList<>();
            for (LanguageOption option : LanguageUtils.supportedLanguages) {
                codes.add(option.code);
            }
            // In supportedLanguages, the first five codes skip "en" and "bn", which come second
            // and fourth in the resolver's list above.
            assertEquals(Arrays.asList("ar", "fa", "pt", "de", "gu"), codes.subList(0, 5));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void segmentsReadBackAsOneByteString() {
        // 16 bytes, indexed 0 to 15.
        byte[] bytes = "Segmented bytes!".getBytes(StandardCharsets.UTF_8);
        // A head segment whose data starts at position 3 of its array, then 8-byte segments.
        Buffer buffer = new Buffer();
        // An 8-byte array whose last five places, 3 to 7, hold bytes 0 to 4 ("Segme").
        byte[] head = new byte[8];
        System.arraycopy(bytes, 0, head, 3, 5);
        // Position 3 and limit 8 make exactly those five bytes readable.
        buffer.head = new Segment(head, 3, 8);
        buffer.head.shared = true;
        // size is set by hand because the head was attached directly, not through write.
        buffer.size = 5;
        // Appends the remaining 11 bytes, "nted bytes!", after the head.
        buffer.write(Arrays.copyOfRange(bytes, 5, bytes.length));

        SegmentedByteString whole = new SegmentedByteString(buffer, bytes.length);
        ByteString plain = new ByteString(bytes);
        assertEquals(bytes.length, whole.size());
        assertArrayEquals(bytes, whole.toByteArray());
        assertEquals("Segmented bytes!", whole.utf8());
        // Segments hold bytes 0-4, 5-12 and 13-15.
        assertEquals('e', whole.getByte(4));
        assertEquals('n', whole.getByte(5));
        assertEquals('e', whole.getByte(13));
        // Equality and hashCode must agree with a plain ByteString in both directions, whatever
        // the segment layout.
        assertTrue(whole.equals(plain) && plain.equals(whole));
        assertEquals(plain.hashCode(), whole.hashCode());
        // Indices 6 to 11 lie inside the middle segment.
        assertEquals(new ByteString("ted by".getBytes(StandardCharsets.UTF_8)), whole.substring(6, 12));
        // Indices 4 to 12 span the head and the middle segment.
        assertTrue(whole.rangeEquals(4, "ented byt".getBytes(StandardCharsets.UTF_8), 0, 9));
        // Offset 1 of the other string skips its "x"; indices 7 to 14 span the middle and last
        // segments.
        assertTrue(whole.rangeEquals(7, new ByteString("xed bytes".getBytes(StandardCharsets.UTF_8)), 1, 8));
        // Differs only in the final byte, index 15, which lies in the last segment.
        assertFalse(whole.equals(new ByteString("Segmented bytes?".getBytes(StandardCharsets.UTF_8))));

        // byteCount inside the last segment: only the first 11 bytes are shared.
        SegmentedByteString prefix = new SegmentedByteString(buffer, 11);
        assertEquals("Segmented b", prefix.utf8());
        assertEquals(new ByteString("Segmented b".getBytes(StandardCharsets.UTF_8)).hashCode(), prefix.hashCode());
    }
}
