/*
 * Stand-in for Okio's Buffer (the app's copy of Okio is partial): a list of segments from head
 * holding size bytes.
 */
package i;

public final class Buffer {
  public Segment head;
  public long size;

  /** Appends the bytes, filling the last segment and then new segments of Segment.SIZE. */
  public Buffer write(byte[] source) {
    // Okio's segment list is circular; this walks to the last segment.
    Segment tail = head;
    while (tail != null && tail.next != null) tail = tail.next;
    int offset = 0;
    while (offset < source.length) {
      if (tail == null || tail.limit == tail.data.length || tail.shared) {
        Segment segment = new Segment();
        if (tail == null) head = segment; else tail.next = segment;
        tail = segment;
      }
      int count = Math.min(source.length - offset, tail.data.length - tail.limit);
      System.arraycopy(source, offset, tail.data, tail.limit, count);
      tail.limit += count;
      offset += count;
    }
    size += source.length;
    return this;
  }
}
