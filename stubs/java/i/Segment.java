/*
 * Stand-in for Okio's Segment (the app's copy of Okio is partial): bytes data[pos..limit) of a
 * buffer, next the following segment (null after the last).
 */
package i;

public final class Segment {
  /** Capacity of a new segment; small so that short writes already span several segments. */
  public static final int SIZE = 8;

  public final byte[] data;
  public int pos;
  public int limit;
  /** True when a byte string shares data, so these bytes must not change. */
  public boolean shared;
  public Segment next;

  public Segment() {
    // Okio allocates 8192 bytes per segment, not 8.
    this.data = new byte[SIZE];
  }

  public Segment(byte[] data, int pos, int limit) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
  }
}
