/*
 * Records the bind values of one SQL query in indexed slots and later replays them, in index
 * order, onto another statement through a(). Instances come from a static pool keyed by slot
 * capacity. obtain takes the smallest pooled instance that fits or builds a new one, and release
 * puts it back and trims the pool. Pool access is synchronized on the map, so threads can share
 * it.
 */
package statement;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PooledStatement implements x0.e_2, x0.d_2 {

    // Binding types stored in types[]
    private static final int NULL = 1;
    private static final int LONG = 2;
    private static final int DOUBLE = 3;
    private static final int STRING = 4;
    private static final int BLOB = 5;

    /**
     * Keyed by capacity, so a released statement replaces any pooled one of the same capacity.
     */
    public static final TreeMap<Integer, PooledStatement> pool = new TreeMap<>();

    public final long[] longs;
    public final int key; // capacity; the arrays hold key + 1 slots
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] blobs;
    public final int[] types;
    /** Last bound index in this statement.  Not to be confused with capacity. */
    public int bindCount;
    public volatile String sql;

    /** Obtains a pooled statement with enough capacity, or creates one. */
    public static PooledStatement obtain(String sql, int tokenCount) {
      PooledStatement result;
      synchronized (pool) {
        // ceilingEntry picks the smallest capacity not below tokenCount; for example, with pooled
        // capacities 2, 5 and 9, a request for 4 gets the 5.
        Map.Entry<Integer,PooledStatement> before = pool.ceilingEntry(tokenCount);
        if (before != null) {
          pool.remove(before.getKey());
          result = before.getValue();
          result.sql = sql;
          // bindCount limits replay to the first tokenCount slots even when the reused arrays are
          // larger.
          result.bindCount = tokenCount;
          return result;
        }
      }
      result = new PooledStatement(tokenCount);
      result.sql = sql;
      result.bindCount = tokenCount;
      return result;
    }

    public PooledStatement(int tokenCount) {
      this.key = tokenCount;
      // Slot 0 is never bound because parameter indexes start at 1, so tokenCount parameters need
      // tokenCount + 1 entries.
      int max = tokenCount + 1;
      this.types = new int[max];
      this.longs = new long[max];
      this.doubles = new double[max];
      this.strings = new String[max];
      this.blobs = new byte[max][];
    }

    /** Returns the current query. */
    @Override
    public String b() {
      return sql;
    }

    @Override
    public void close() {
      // pooled object; no  close operation
    }

    public void bindLong(int index, long value) {
      types[index] = LONG;
      longs[index] = value;
    }

    public void bindNull(int index) {
      types[index] = NULL;
    }

    public void bindString(int index, String value) {
      types[index] = STRING;
      strings[index] = value;
    }
    
    @Override
    public void a(x0.d_2 statement) {
      int type;
      // Each slot's stored type decides which bind call runs; a slot whose type is still 0 matches
      // no case and is skipped.
      for (int index = 1; index <= bindCount; ++index) {
        type = types[index];
        switch(type) {
        case NULL:
          ((y0.e_2)statement).i.bindNull(index);
          break;
        case LONG:
          long longValue = longs[index];
          ((y0.e_2)statement).i.bindLong(index, longValue);
          break;
        case DOUBLE:
          double doubleValue = doubles[index];
          ((y0.e_2)statement).i.bindDouble(index, doubleValue);
          break;
        case STRING:
          String stringValue = strings[index];
          ((y0.e_2)statement).i.bindString(index, stringValue);
          break;
        case BLOB:
          byte[] blobValue = blobs[index];
          ((y0.e_2)statement).i.bindBlob(index, blobValue);
          break;
        }
      }
    }

    public void release() {
      synchronized (pool) {
        pool.put(key, this);
        // Trimming starts at 16 entries and cuts back to 10; at size 16, six entries are removed,
        // starting from the largest key.
        if (pool.size() > 15) {
          // Trim the pool, dropping the largest statements first
          int count = pool.size() - 10;
          Iterator<Integer> keys = pool.descendingKeySet().iterator();
          while (count-- > 0) {
            keys.next();
            keys.remove();
          }
        }
      }
    }
  }
