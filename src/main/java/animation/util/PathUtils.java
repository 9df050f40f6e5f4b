/*
 * Path and drawing helpers, chiefly trimming a path down to a fractional window along its length.
 * Scratch objects are kept per thread, so repeated calls on one thread reuse the same PathMeasure,
 * Paths and float array instead of allocating, and no two threads share them. The remaining
 * helpers close streams while swallowing checked exceptions, read the display density and a
 * matrix's scale, and resize bitmaps.
 */
package animation.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.DisplayMetrics;

import com.airbnb.lottie.L;

import java.io.Closeable;

public final class PathUtils {
    /**
     * Every call that uses these scratch objects overwrites them, so a caller must not hold a
     * reference across calls on the same thread.
     */
    public static final ThreadLocal<PathMeasure> PATH_MEASURE_LOCAL = new ThreadLocal<PathMeasure>() {
        @Override public PathMeasure initialValue() {
            return new PathMeasure();
        }
    };
    public static final ThreadLocal<Path> PATH_LOCAL = new ThreadLocal<Path>() {
        @Override public Path initialValue() {
            return new Path();
        }
    };
    public static final ThreadLocal<Path> PATH_TEMP_LOCAL = new ThreadLocal<Path>() {
        @Override public Path initialValue() {
            return new Path();
        }
    };
    /**
     * Holds two points as x,y pairs for getMatrixScale.
     */
    public static final ThreadLocal<float[]> MATRIX_VALUES_LOCAL = new ThreadLocal<float[]>() {
        @Override public float[] initialValue() {
            return new float[4];
        }
    };
    public static final float SQRT2_HALF = (float) (Math.sqrt(2) / 2);

    /**
     * Applies a trim path to inPath, updating it in place.
     */
    public static void applyTrimPath(
            Path inPath, float startValue, float endValue, float offsetValue) {

        PathMeasure pathMeasure = PATH_MEASURE_LOCAL.get();
        Path path = PATH_LOCAL.get();
        Path tempPath = PATH_TEMP_LOCAL.get();

        pathMeasure.setPath(inPath, false);
        float length = pathMeasure.getLength();
        // Each of these early exits leaves inPath untouched, but L.endSection is still reached on every
        // exit.
        if (startValue == 1f && endValue == 0f) {
            L.endSection("applyTrimPathIfNeeded");
            return;
        }
        // Paths shorter than one unit, and windows covering the whole length to within 0.01, are
        // left as they are.
        if (length < 1f || Math.abs(endValue - startValue - 1) < .01) {
            L.endSection("applyTrimPathIfNeeded");
            return;
        }
        // The fractions become distances along the path, and the offset shifts both ends; min/max
        // keeps start before end even when the caller's startValue exceeds endValue.
        startValue = length * startValue;
        endValue = length * endValue;
        float start = Math.min(startValue, endValue) + offsetValue * length;
        float end = Math.max(startValue, endValue) + offsetValue * length;
        // When both ends pass the end of the path they are folded back into range; floorMod works
        // in whole units, so folded distances lose their fractional part.
        if (start >= length && end >= length) {
            start = MathUtils.floorMod(start, length);
            end = MathUtils.floorMod(end, length);
        }
        if (start < 0) {
            start = MathUtils.floorMod(start, length);
        }
        if (end < 0) {
            end = MathUtils.floorMod(end, length);
        }
        // Equal ends mean an empty window, so the path is cleared.
        if (start == end) {
            inPath.reset();
            L.endSection("applyTrimPathIfNeeded");
            return;
        }
        // A fold that puts start after end is expressed as a negative start: with length 100,
        // start 150 and end 210 fold to 50 and 10, start becomes -50, the first getSegment draws
        // 0..10 and the wrap branch below adds 50..100.
        if (start >= end) {
            start -= length;
        }
        path.reset();
        // PathMeasure pins distances to 0..length, so a range running past either end yields only
        // the part inside; the branches below add the wrapped remainder.
        pathMeasure.getSegment(start, end, path, true);

        if (end > length) {
            // the trimmed-path "wraps around" to the start of the path table.
            tempPath.reset();
            pathMeasure.getSegment(0, end % length, tempPath, true);
            path.addPath(tempPath);
        } else if (start < 0) {
            // the trimmed-path "wraps around" to the end of the path table.
            tempPath.reset();
            pathMeasure.getSegment(start + length, length, tempPath, true);
            path.addPath(tempPath);
        }
        // The result sits in a thread-local scratch Path, so it is copied into inPath rather than
        // returned.
        inPath.set(path);

        L.endSection("applyTrimPathIfNeeded");
    }

    /**
     * Closes 'closeable' and ignores any checked exceptions. This does not
     * ignore runtime exceptions thrown by 'closeable.close()'.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /** Get the screen density scale for converting DIPs to pixels. */
    public static float getDisplayDensity() {
        // Uses the system Resources, so no Context is needed.
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        return metrics.density;
    }

    /**
     * Maps a unit-length diagonal starting at the origin and returns its mapped length;
     * translation cancels out. A uniform scale of 2 gives 2, while scale x 2, y 1 maps the end
     * point to about (1.414, 0.707) and gives about 1.58.
     */
    public static float getMatrixScale(Matrix matrix) {
        float[] values = MATRIX_VALUES_LOCAL.get();
        values[0] = 0;
        values[1] = 0;
        values[2] = SQRT2_HALF;
        values[3] = SQRT2_HALF;
        matrix.mapPoints(values);
        return (float) Math.hypot(values[2] - values[0], values[3] - values[1]);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // When no resize is needed the input itself is returned; otherwise the input is recycled,
        // so callers must use only the returned bitmap afterwards.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) return bitmap;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        return scaledBitmap;
    }
}
