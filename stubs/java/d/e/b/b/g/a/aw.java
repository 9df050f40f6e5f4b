// Stand-in for the Google Mobile Ads SDK (not served): a settings flag with its value.
package d.e.b.b.g.a;

public class aw<T> {
    public final T value;

    public aw(T value) {
        this.value = value;
    }
}
