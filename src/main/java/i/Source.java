/*
 * Declares a closeable byte source whose read takes a Buffer and a byte count.
 */
package i;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {

  long read(Buffer sink, long byteCount);

  @Override void close() throws IOException;
}
