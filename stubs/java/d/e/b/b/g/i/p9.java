/*
 * Stand-in for ML Kit's event logger (not served); a() is the app id its events carry.
 */
package d.e.b.b.g.i;

public class p9 {
    public String a() {
        return "mlkit-language-id";
    }
}
