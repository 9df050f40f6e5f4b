/*
 * Stand-in for ML Kit's language identification event (not served): c the model name, d the
 * options.
 */
package d.e.b.b.g.i;

public class s6 {
    public String c;
    public t7 d;
}
