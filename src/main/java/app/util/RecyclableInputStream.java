/*
 * Input stream that forwards every call to a wrapped stream and keeps used instances in a static
 * pool for reuse. read and skip record any IOException in the exception field before rethrowing
 * it. release clears both fields and offers the instance back to the pool while holding a lock on
 * POOL.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

/** Pooled implementation of an {@link java.io.InputStream} which propagates {@link #close()}. */
public final class RecyclableInputStream extends InputStream {
	public static final Queue<RecyclableInputStream> POOL;
	public InputStream wrapped;
	/**
	 * Holds the last IOException thrown by read or skip. available, mark, reset and close never
	 * set it, and release clears it.
	 */
	public IOException exception;

	/**
	 * Clears the wrapped stream and the recorded exception and returns this instance to the pool.
	 */
	public void release() {
		this.exception = null;
		// From here on, every forwarding method throws NullPointerException until a new stream is
		// assigned to wrapped.
		this.wrapped = null;
		// ArrayDeque is not thread-safe, so each offer locks the pool object itself.
		synchronized(POOL) {
			((ArrayDeque)POOL).offer(this);
		}
	}

	@Override
	public int available() throws IOException {
		return this.wrapped.available();
	}

	@Override
	public void close() throws IOException {
		this.wrapped.close();
	}

	@Override
	public void mark(int readLimit) {
		this.wrapped.mark(readLimit);
	}

	public boolean markSupported() {
		return this.wrapped.markSupported();
	}

	public int read() throws IOException {
		try {
			return this.wrapped.read();
		} catch (IOException e) {
			this.exception = e;
			throw e;
		}
	}

	public int read(byte[] buffer) throws IOException {
		try {
			return this.wrapped.read(buffer);
		} catch (IOException e) {
			this.exception = e;
			throw e;
		}
	}

	public int read(byte[] buffer, int byteOffset, int byteCount)
		throws IOException {
		try {
			return this.wrapped.read(buffer, byteOffset, byteCount);
		} catch (IOException e) {
			this.exception = e;
			throw e;
		}
	}

	@Override
	public synchronized void reset() throws IOException {
		this.wrapped.reset();
	}

	public long skip(long byteCount) throws IOException {
		try {
			return this.wrapped.skip(byteCount);
		} catch (IOException e) {
			this.exception = e;
			throw e;
		}
	}

	static {
		char[] chars = Util.CHARS;
		POOL = new ArrayDeque<>(0);
	}
}
