package i;

import java.util.Arrays;

/**
 * An immutable byte string composed of segments of byte arrays. It shares the segments of a
 * buffer instead of copying their data.
 */
public final class SegmentedByteString extends ByteString {
  /*
   * 'directory' has twice as many entries as 'segments'. The first half holds the cumulative byte
   * count at the end of each segment. The second half holds the position in each segment's array
   * where that segment's data begins.
   */
  public final transient byte[][] segments;
  /**
   * Example: segments holding 3 bytes from array position 5 and 4 bytes from position 0 give
   * directory {3, 7, 5, 0}, and size() is the last cumulative entry, 7.
   */
  public final transient int[] directory;

  /**
   * Shares the arrays behind the first byteCount bytes of buffer instead of copying them. The last
   * segment used may be only partly covered.
   */
  public SegmentedByteString(Buffer buffer, int byteCount) {
    super(null);
    Util.checkOffsetAndCount(buffer.size, 0, byteCount);

    // Walk through the buffer to count how many segments we'll need.
    int offset = 0;
    int segmentCount = 0;
    // Stops as soon as byteCount bytes are covered, so segments past that point are never counted
    // or shared.
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      if (s.limit == s.pos) {
        // Each counted segment must hold at least one byte, so the cumulative entries strictly
        // increase.
        throw new AssertionError("s.limit == s.pos"); // Empty segment. We can't directly share its byte array!!
      }
      offset += s.limit - s.pos;
      segmentCount++;
    }

    // Walk through the buffer again to assign segments and build the directory.
    segments = new byte[segmentCount][];
    directory = new int[segmentCount * 2];
    offset = 0;
    segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      segments[segmentCount] = s.data;
      offset += s.limit - s.pos;
      // Clamps the final cumulative count so the directory never reaches past byteCount when the
      // last segment is only partly used.
      if (offset > byteCount) {
        offset = byteCount;
      }
      directory[segmentCount] = offset; // cumulative byte count up to the end of this segment
      directory[segmentCount + segments.length] = s.pos;
      // Flags every segment that this string now references.
      s.shared = true;
      segmentCount++;
    }
  }

  /**
   * utf8, base64 and substring each join all segments into a new array first, so every call pays a
   * full copy.
   */
  @Override public String utf8() {
    return toByteStringCopy().utf8();
  }

  @Override public String base64() {
    return toByteStringCopy().base64();
  }

  @Override public ByteString substring(int beginIndex, int endIndex) {
    return toByteStringCopy().substring(beginIndex, endIndex);
  }

  /**
   * Finds the segment for {@code pos}, and returns its index. {@code pos} must be a valid index
   * in the byte string.
   */
  public final int segment(int pos) {
    // Searches the cumulative ends for pos + 1. An exact hit means pos is the last byte of that
    // segment; a miss returns the first segment whose end exceeds pos. With ends {3, 7}, pos 2
    // finds index 0 and pos 3 gives index 1.
    int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
    return i >= 0 ? i : ~i;
  }

  @Override public boolean rangeEquals(int offset, ByteString other, int otherOffset, int count) {
    // Written as offset > size() - count so that offset + count cannot overflow.
    if (offset < 0 || offset > size() - count) return false;

    // Go segment-by-segment, advancing the offset to compare until we've compared bytes count.
    int segmentIndex = segment(offset);
    while (count > 0) {
      int segmentOffset = (segmentIndex == 0) ? 0 : directory[segmentIndex - 1];
      int segmentSize = directory[segmentIndex] - segmentOffset;
      // Bytes left in this segment from offset, capped by what is still to compare. With ends {3,
      // 7}, offset 1 and count 5, the steps are 2 and then 3.
      int stepSize = Math.min(count, segmentOffset + segmentSize - offset);

      // Compare the part of this segment that lies in the range.
      int segmentPos = directory[segments.length + segmentIndex];
      // Offset within the segment's data, added to where that data begins in its backing array.
      int offsetInSegment = offset - segmentOffset;
      if (!other.rangeEquals(otherOffset, segments[segmentIndex], segmentPos + offsetInSegment, stepSize)) {
        return false;
      }

      // Prepare to compare the next segment.
      otherOffset += stepSize;
      offset += stepSize;
      count -= stepSize;
      segmentIndex++;
    }

    return true;
  }

  @Override public boolean rangeEquals(int offset, byte[] other, int otherOffset, int count) {
    if (offset < 0 || offset > size() - count
        || otherOffset < 0 || otherOffset > other.length - count) {
      return false;
    }

    // Go segment-by-segment, advancing the offset to compare until we've compared bytes count.
    int segmentIndex = segment(offset);
    while (count > 0) {
      int segmentOffset = (segmentIndex == 0) ? 0 : directory[segmentIndex - 1];
      int segmentSize = directory[segmentIndex] - segmentOffset;
      int stepSize = Math.min(count, segmentOffset + segmentSize - offset);

      // Compare the part of this segment that lies in the range.
      int segmentPos = directory[segments.length + segmentIndex];
      int offsetInSegment = offset - segmentOffset;
      if (!Util.arrayRangeEquals(segments[segmentIndex], segmentPos + offsetInSegment, other, otherOffset, stepSize)) {
        return false;
      }

      // Prepare to compare the next segment.
      otherOffset += stepSize;
      offset += stepSize;
      count -= stepSize;
      segmentIndex++;
    }

    return true;
  }

  @Override public byte getByte(int pos) {
    // Bounds check comes first because segment() needs a valid index.
    Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
    int segment = segment(pos);
    int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
    int segmentPos = directory[segments.length + segment];
    return segments[segment][pos - segmentOffset + segmentPos];
  }

  @Override public int size() {
    return directory[segments.length - 1];
  }

  @Override public byte[] toByteArray() {
    return joinSegments();
  }

    /**
     * Returns a copy as a single-segment byte array.
     */
    public byte[] joinSegments() {
        byte[] result = new byte[directory[segments.length - 1]]; // the last cumulative entry is the total size
        int segmentOffset = 0;
        for (int s = 0, count = segments.length; s < count; s++) {
            int segmentPos = directory[count + s];
            int nextSegmentOffset = directory[s];
            // Each segment contributes the difference between consecutive cumulative counts,
            // copied from its stored begin position.
            System.arraycopy(segments[s], segmentPos, result, segmentOffset, nextSegmentOffset - segmentOffset);
            segmentOffset = nextSegmentOffset;
        }
        return result;
    }


    public final ByteString toByteStringCopy() {
          return new ByteString(joinSegments());
    }

    @Override
    public String toString() {
        return toByteStringCopy().toString();
    }


    @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof ByteString) {
      ByteString that = (ByteString) o;
      // Sizes are compared first, so rangeEquals covers the whole of both strings.
      if ((that.size() == size()) && rangeEquals(0, that, 0, size())) {
        return true;
      } else return false;
    } else return false;
  }

  @Override public int hashCode() {
    // A cached 0 means not yet computed, so a string whose hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result != 0) return result;

    result = 1;
    int segmentCount = segments.length;
    for (int s = 0, segmentOffset = 0; s < segmentCount; s++) {
      byte[] segment = segments[s];
      int segmentPos = directory[segmentCount + s];
      int nextSegmentOffset = directory[s];
      for (int i = segmentPos, limit = nextSegmentOffset - segmentOffset + segmentPos; i < limit; i++) {
        // Bytes go in string order, so the result depends only on the content and not on how it is
        // split into segments.
        result = 31 * result + segment[i];
      }
      segmentOffset = nextSegmentOffset; // offset can only change here!!
    }
    hashCode = result;
    return result;
  }
}
