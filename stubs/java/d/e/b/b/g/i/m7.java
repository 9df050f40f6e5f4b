/*
 * Stand-in for ML Kit's language identification options event (not served): b the confidence
 * threshold.
 */
package d.e.b.b.g.i;

public class m7 {
    public Float b;
}
