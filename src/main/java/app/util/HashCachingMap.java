package app.util;

/**
 * A subclass of {@link o.a_2} that also caches its hash code.
 *
 * @param <K> The key type of the map.
 * @param <V> The value type of the map.
 */
public final class HashCachingMap<K, V> extends o.a_2<K, V> {
  /**
   * If non-zero, contains the last computed hash code for this map.
   */
  public int cachedHashCode;

  @Override
  public V k(int index, V value) {
    this.cachedHashCode = 0;
    // Values sit at odd slots: index 2 reads and writes slot (2 << 1) + 1 = 5.
    int valueIndex = (index << 1) + 1;
    Object previous = this.j[valueIndex];
    this.j[valueIndex] = value;
    return (V) previous;
  }

  @Override
  public void clear() {
    this.cachedHashCode = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    // Zero means not cached, so a map whose hash really is zero is recomputed on every call.
    if (this.cachedHashCode == 0) {
      this.cachedHashCode = super.hashCode();
    }

    return this.cachedHashCode;
  }

  @Override
  public void i(o.g_2<? extends K, ? extends V> map) {
    this.cachedHashCode = 0;
    super.i(map);
  }

  @Override
  public V j(int index) {
    this.cachedHashCode = 0;
    return (V) super.j(index);
  }

  @Override
  public V put(K key, V value) {
    this.cachedHashCode = 0;
    return (V) super.put(key, value);
  }
}
