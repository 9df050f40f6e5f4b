/*
 * Stand-in for Okio's ByteString (the app's copy of Okio is partial): an immutable sequence of
 * bytes, decoded as UTF-8 and encoded as base64 through the JDK.
 */
package i;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Keeps the given array without copying it and caches the UTF-8 string and hash code on first use;
 * base64 goes through java.util.Base64.
 */
public class ByteString {
  static final Charset UTF_8 = Charset.forName("UTF-8");

  final byte[] data;
  /** Cached hash code; 0 means not computed yet. */
  transient int hashCode;
  transient String utf8;

  public ByteString(byte[] data) {
    this.data = data; // Trusted internal constructor doesn't clone data.
  }

  public String utf8() {
    String result = utf8;
    return result != null ? result : (utf8 = new String(data, UTF_8));
  }

  public String base64() {
    return java.util.Base64.getEncoder().encodeToString(data);
  }

  public ByteString substring(int beginIndex, int endIndex) {
    if (beginIndex < 0) throw new IllegalArgumentException("beginIndex < 0");
    if (endIndex > data.length) {
      throw new IllegalArgumentException("endIndex > length(" + data.length + ")");
    }
    int subLen = endIndex - beginIndex;
    if (subLen < 0) throw new IllegalArgumentException("endIndex < beginIndex");
    if (beginIndex == 0 && endIndex == data.length) return this;
    return new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
  }

  public byte getByte(int pos) {
    return data[pos];
  }

  public int size() {
    return data.length;
  }

  public byte[] toByteArray() {
    return data.clone();
  }

  public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
    return other.rangeEquals(otherOffset, this.data, offset, byteCount);
  }

  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    return offset >= 0 && offset <= data.length - byteCount
        && otherOffset >= 0 && otherOffset <= other.length - byteCount
        && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    return o instanceof ByteString
        && ((ByteString) o).size() == data.length
        && ((ByteString) o).rangeEquals(0, data, 0, data.length);
  }

  @Override public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = Arrays.hashCode(data));
  }

  /** "[size=0]", "[text=...]" for bytes that are valid UTF-8, else "[hex=...]". */
  @Override public String toString() {
    // Unlike Okio, which shortens text or hex past 64 characters or bytes and adds the size, this
    // stub always prints every character or byte.
    if (data.length == 0) return "[size=0]";
    String text = utf8();
    if (Arrays.equals(text.getBytes(UTF_8), data)) {
      return "[text=" + text.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r") + "]";
    }
    StringBuilder hex = new StringBuilder(data.length * 2);
    for (byte b : data) {
      hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
    }
    return "[hex=" + hex + "]";
  }
}
