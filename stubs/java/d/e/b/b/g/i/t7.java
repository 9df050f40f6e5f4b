/*
 * Stand-in for ML Kit's wrapped options event (not served).
 */
package d.e.b.b.g.i;

public class t7 {
    public final m7 a;

    public t7(m7 options) {
        this.a = options;
    }
}
