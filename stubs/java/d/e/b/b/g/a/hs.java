// Stand-in for the Google Mobile Ads SDK (not served): the client singleton; hs.a.d reads flags.
package d.e.b.b.g.a;

public class hs {
    public static final hs a = new hs();

    public final FlagReader d = new FlagReader();

    public static class FlagReader {
        public <T> T a(aw<T> flag) {
            return flag.value;
        }
    }
}
