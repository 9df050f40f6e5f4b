/*
 * Stand-in for ML Kit's logged event wrapper (not served): the event and its count.
 */
package d.e.b.b.g.i;

public class s9 {
    public final s6 a;
    public final int b;

    public s9(s6 event, int count) {
        this.a = event;
        this.b = count;
    }
}
