/*
 * Checks small helper routines from the animation, transport and registry utility packages against
 * the library types they work with. Robolectric runs with native graphics so that Path and
 * PathMeasure measure real geometry. Each test builds its inputs directly, calls one or more
 * static helpers and asserts the exact values they return. The class has no fields, so the tests
 * share no state.
 */
package zalsalia.all.language.voicetranslator;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Parcel;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import animation.keyframe.Keyframe;
import animation.util.MathUtils;
import animation.util.PathUtils;
import com.google.android.datatransport.cct.CctTransportBackend.HttpRequest;
import com.google.android.datatransport.cct.CctTransportBackend.HttpResponse;
import string.util.LanguageRegistry;
import transport.runtime.TransportUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The library calls, through the served libraries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryCallsTest {

    /**
     * The composition spans frames 10 to 110. A keyframe from frame 30 to 60 therefore starts at
     * (30 - 10) / 100 = 0.2 of the progress and ends at (60 - 10) / 100 = 0.5.
     */
    @Test
    public void keyframeProgressFollowsTheComposition() {
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":10,\"op\":110,\"w\":100,\"h\":100,\"layers\":[]}", null).getValue();
        Keyframe<Float> keyframe = new Keyframe<>(composition, 0f, 1f, null, 30f, 60f);
        assertEquals(0.2f, keyframe.getStartProgress(), 1e-3);
        assertEquals(0.5f, keyframe.getEndProgress(), 1e-3);
        // 0.3 lies inside the 0.2 to 0.5 span, while 0.6 lies past its end.
        assertTrue(keyframe.containsProgress(0.3f));
        assertFalse(keyframe.containsProgress(0.6f));
        // With a null interpolator passed, the keyframe is expected to report itself as static.
        assertTrue(keyframe.isStatic());
        // Built with the x/y constructor, endFrame is kept too.
        assertEquals(0.5f, new Keyframe<>(composition, 0f, 1f, null, null, 30f, 60f).getEndProgress(), 1e-3);
    }

    /**
     * The anonymous element only needs a name: "Shape" is compared with the key at depth 1 of the
     * searched path, and the current path holds the keys already matched above it.
     */
    @Test
    public void matchingKeyPathIsResolved() {
        KeyPathElementContent element = new KeyPathElementContent() {
            @Override public String getName() { return "Shape"; }
            @Override public void setContents(List<Content> before, List<Content> after) { }
            @Override public void resolveKeyPath(KeyPath k, int d, List<KeyPath> acc, KeyPath cur) { }
            @Override public <T> void addValueCallback(T property, LottieValueCallback<T> callback) { }
        };
        List<KeyPath> matches = new ArrayList<>();
        // The match appends a new path made of the current keys plus the element's name, resolved
        // to the element itself; the next two asserts check it as text and by identity.
        MathUtils.addMatchingKeyPath(new KeyPath("Layer", "Shape"), 1, matches, new KeyPath("Layer"), element);
        assertEquals(1, matches.size());
        assertEquals("[Layer, Shape]", matches.get(0).keysToString());
        assertTrue(matches.get(0).getResolvedElement() == element);
        // A name that differs from the key at that depth adds nothing, so the list keeps its
        // single entry.
        MathUtils.addMatchingKeyPath(new KeyPath("Layer", "Other"), 1, matches, new KeyPath("Layer"), element);
        assertEquals(1, matches.size());
        // The expected result is the whole number 3, not the 2.5 that a fractional floor modulus
        // of -1.5 by 4 would give. Separately, lerp gives 2 + (10 - 2) × 0.25 = 4.
        assertEquals(3, MathUtils.floorMod(-1.5f, 4f));
        assertEquals(4f, MathUtils.lerp(2f, 10f, 0.25f), 0);
    }

    /**
     * On a 100-unit line, trimming from 0.2 to 0.5 with no offset keeps the stretch from 20 to 50,
     * which has length 30. Measuring with forceClosed false avoids counting a closing edge.
     */
    @Test
    public void trimPathKeepsTheWrappedSegment() {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(100, 0);
        PathUtils.applyTrimPath(path, 0.2f, 0.5f, 0f);
        assertEquals(30f, new PathMeasure(path, false).getLength(), 0.5f);
        Path whole = new Path();
        whole.moveTo(0, 0);
        whole.lineTo(100, 0);
        // The full 0 to 1 range leaves the path at its whole length, while equal start and end
        // values, here 0.4 and 0.4, are expected to empty it.
        PathUtils.applyTrimPath(whole, 0f, 1f, 0f);
        assertEquals(100f, new PathMeasure(whole, false).getLength(), 0.5f);
        PathUtils.applyTrimPath(whole, 0.4f, 0.4f, 0f);
        assertTrue(whole.isEmpty());
    }

    /**
     * The fake backend records every URL it is sent and answers 302, pointing first to second and
     * second back to first. The redirects never end on their own, so only the budget stops them.
     */
    @Test
    public void redirectsAreFollowedWithinTheBudget() throws Exception {
        URL first = new URL("http://127.0.0.1/a");
        URL second = new URL("http://127.0.0.1/b");
        List<URL> sent = new ArrayList<>();
        Function<HttpRequest, HttpResponse, IOException> backend = request -> {
            sent.add(request.url);
            return new HttpResponse(302, request.url.equals(first) ? second : (request.url.equals(second) ? first : null), 0);
        };
        // The request carries a body and an encoding name, and the retry strategy passed below
        // always returns null.
        HttpRequest request = new HttpRequest(first, "body", "gzip");
        // A budget of 5 follows redirects until it runs out: five requests, alternating URLs.
        HttpResponse last = TransportUtils.executeWithRedirects(5, request, backend, (in, out) -> null);
        assertEquals(5, sent.size());
        // The second request went to the redirect target, which shows that the response's location
        // was followed.
        assertEquals(second, sent.get(1));
        assertEquals(302, last.code);
        sent.clear();
        // No redirect: one request and its response.
        Function<HttpRequest, HttpResponse, IOException> plain = in -> { sent.add(in.url); return new HttpResponse(200, null, 0); };
        // A 200 response with no location ends after one request, and a budget of 0 still returns
        // the backend's 200 response.
        assertEquals(200, TransportUtils.executeWithRedirects(3, request, plain, (in, out) -> null).code);
        assertEquals(1, sent.size());
        assertEquals(200, TransportUtils.executeWithRedirects(0, request, plain, (in, out) -> null).code);
        // Characters are taken alternately, starting with the first string: a, b, c, d, e.
        assertEquals("abcde", TransportUtils.interleaveStrings("ace", "bd"));
    }

    @Test
    public void registryReadsBindersAndBundles() {
        // After writing the binder, the data position is reset to 0, because a Parcel reads from
        // its current position, which after the write is at the end.
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(ObjectWrapper.wrap("payload").asBinder());
        parcel.setDataPosition(0);
        assertEquals("payload", ObjectWrapper.unwrap(LanguageRegistry.readBinderInterface(parcel)));

        Bundle bundle = new Bundle();
        bundle.putString("d", "value");
        // The call returns the value stored under "d", and a null bundle makes it throw
        // NullPointerException rather than return null.
        assertEquals("value", LanguageRegistry.getBundleValue(bundle, "bundle", "b", "c", "d"));
        assertThrows(NullPointerException.class, () -> LanguageRegistry.getBundleValue(null, "bundle", "b", "c", "d"));
        assertEquals(8, LanguageRegistry.scaledOffset(3, 5, 2, 1));
    }
}
