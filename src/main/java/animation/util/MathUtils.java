/*
 * Small numeric helpers for animation code, plus one that collects key paths matching a content
 * element.
 */
package animation.util;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;

import java.util.List;

import string.util.LanguageRegistry;

public class MathUtils {

    public static final PointF ZERO_POINT = new PointF(0.f, 0.f);

    /**
     * Both arguments are truncated toward zero first, so fractions are dropped and the result
     * takes the sign of y: floorMod(-3.7f, 10f) uses -3 and 10, floorDiv gives -1, and the result
     * is -3 + 10 = 7. A y that truncates to 0 throws ArithmeticException.
     */
    public static int floorMod(float x, float y) {
        int intX = (int) x;
        int intY = (int) y;
        return intX - intY * floorDiv(intX, intY);
    }

    private static int floorDiv(int x, int y) {
        // Java's integer division truncates toward zero: floorDiv(-7, 2) starts at -3, and because
        // -3 * 2 != -7 with differing signs it drops to -4.
        int r = x / y;
        // if the signs are different and modulo not zero, round down
        if ((x ^ y) < 0 && (r * y != x)) {
            r--;
        }
        return r;
    }

    public static PointF addPoints(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Computes (b - a) * percentage + a, so lerp(10, 20, 0.25) is 12.5; percentages outside 0..1
     * extrapolate rather than clamp.
     */
    public static float lerp(float a, float b, float percentage) {
        return LanguageRegistry.scaleOffset(b, a, percentage, a);
    }

    public static void addMatchingKeyPath(
            KeyPath fullPath, int depth,
            List<KeyPath> matches, KeyPath currentPartialPath, KeyPathElementContent element) {
        if (fullPath.fullyResolvesTo(element.getName(), depth)) {
            matches.add(currentPartialPath.addKey(element.getName()).resolve(element));
        }
    }
}
