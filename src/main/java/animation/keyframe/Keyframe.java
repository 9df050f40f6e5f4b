/*
 * Holds one animated segment: a value that moves from startValue at startFrame to endValue at
 * endFrame, eased either by one interpolator or by separate x and y interpolators. The progress
 * getters turn those frames into fractions of the composition's length. Each fraction is computed
 * on first use, stored in the start/end progress fields, and returned from there afterwards. A
 * keyframe without a composition spans the fixed range 0 to 1, and the single-value constructor
 * builds exactly that case.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    /**
     * The frame that 'startValue' occurs at.
     */
    public final float startFrame;
    /**
     * The frame that 'endValue' occurs at.
     */
    public Float endFrame;

    public float startValueFloat = -3.9876458E06F;
    public float endValueFloat = -3.9876458E06F;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;
    /**
     * Float.MIN_VALUE marks these as not yet computed; the progress getters fill each one once and
     * reuse it on later calls.
     */
    public float startProgressValue = Float.MIN_VALUE;
    public float endProgressValue = Float.MIN_VALUE;

    public PointF startPoint = null;
    public PointF endPoint = null;

    /**
     * Per-axis form: the combined interpolator stays null, so only xInterpolator and yInterpolator
     * carry the easing.
     */
    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator xInterpolator,
                    Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Non-animated value.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        // These frames span the whole float range, but the progress getters never read them
        // because composition is null.
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // The range is half-open, so a progress equal to the end belongs to the next keyframe;
        // with no composition the range is 0 inclusive to 1 exclusive, so progress 1 is not
        // contained.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * @see #getStartProgress()
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        // Once filled, the stored value is kept even if endFrame is reassigned later.
        if (endProgressValue == Float.MIN_VALUE) {
            // A null endFrame makes the segment end at progress 1.
            if (endFrame == null) {
                endProgressValue = 1f;
            } else {
                // For example, with startFrame 10, endFrame 30, composition.getStartFrame() 0 and
                // composition.getDurationFrames() 100, start is 0.1 and end is 0.3.
                endProgressValue = getStartProgress() + (endFrame - startFrame) / composition.getDurationFrames();
            }
        }
        return endProgressValue;
    }

    /**
     * This property's progress refers to the animation's progress.
     *
     * @see #getEndProgress()
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgressValue == Float.MIN_VALUE) {
            // Measured from the composition's own start frame: startFrame 10, composition start 5
            // and 20 frames give (10 - 5) / 20 = 0.25.
            startProgressValue = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgressValue;
    }

    public boolean isStatic() {
        // True only when all three interpolators are null, as the single-value constructor leaves
        // them; a per-axis keyframe built with both axis curves null also counts.
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", " + "endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
