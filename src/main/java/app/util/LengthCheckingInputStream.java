package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wrapper for InputStream's that throws an {@link java.io.IOException} that says how many bytes of
 * data were expected and how many were read if the stream terminates before the expected amount
 * of data has been read.
 */
public final class LengthCheckingInputStream extends FilterInputStream {
  public final long expectedLength;
  public int bytesRead;

  public LengthCheckingInputStream(InputStream in, long expectedLength) {
    super(in);
    this.expectedLength = expectedLength;
  }

  /**
   * Adds non-negative counts; at end of stream (-1) throws if fewer than expectedLength bytes
   * came, otherwise passes -1 on.
   */
  public final int countBytes(int read) throws IOException {
    if (read >= 0) {
      bytesRead += read;
    } else if (expectedLength - bytesRead > 0) {
      throw new IOException(
          "Failed to read all expected data"
              + ", expected: "
              + expectedLength
              + ", but read: "
              + bytesRead);
    }
    return read;
  }

  @Override
  public synchronized int available() throws IOException {
    // Reports at least the bytes still expected: expected 100, read 40, underlying 10 gives 60.
    return (int) Math.max(expectedLength - bytesRead, in.available());
  }

  @Override
  public synchronized int read() throws IOException {
    int read = super.read();
    // A byte counts as 1; end of stream maps to -1 so the length check runs.
    countBytes(read >= 0 ? 1 : -1);
    return read;
  }

  @Override
  public int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  @Override
  public synchronized int read(byte[] b, int offset, int length) throws IOException {
    return countBytes(super.read(b, offset, length));
  }
}
