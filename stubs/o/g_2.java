// Stand-in for androidx.collection's array map (scrambled o.g_2, SimpleArrayMap): a minimal type
// with only the members the app names; its array j is public here (androidx keeps it private).
package o;

/** A small map kept in one array: key i at slot 2i, its value at slot 2i + 1. */
public class g_2<K, V> {
    public Object[] j = new Object[8];
    public int size;

    /** The index of key, or -1 when it is absent. */
    public int e(Object key) {
        for (int i = 0; i < size; i++) {
            Object k = j[i << 1];
            if (key == null ? k == null : key.equals(k)) {
                return i;
            }
        }
        return -1;
    }

    public V put(K key, V value) {
        int index = e(key);
        if (index >= 0) {
            return k(index, value);
        }
        if ((size + 1) << 1 > j.length) {
            Object[] grown = new Object[j.length << 1];
            System.arraycopy(j, 0, grown, 0, size << 1);
            j = grown;
        }
        j[size << 1] = key;
        j[(size << 1) + 1] = value;
        size++;
        return null;
    }

    @SuppressWarnings("unchecked")
    public V getOrDefault(Object key, V defaultValue) {
        int index = e(key);
        return index >= 0 ? (V) j[(index << 1) + 1] : defaultValue;
    }

    /** Sets the value at index and returns the old one. */
    @SuppressWarnings("unchecked")
    public V k(int index, V value) {
        int slot = (index << 1) + 1;
        V old = (V) j[slot];
        j[slot] = value;
        return old;
    }

    /** Removes the entry at index and returns its value. */
    @SuppressWarnings("unchecked")
    public V j(int index) {
        V old = (V) j[(index << 1) + 1];
        System.arraycopy(j, (index + 1) << 1, j, index << 1, (size - index - 1) << 1);
        size--;
        j[size << 1] = null;
        j[(size << 1) + 1] = null;
        return old;
    }

    /** Puts every entry of map. */
    @SuppressWarnings("unchecked")
    public void i(g_2<? extends K, ? extends V> map) {
        for (int index = 0; index < map.size; index++) {
            put((K) map.j[index << 1], (V) map.j[(index << 1) + 1]);
        }
    }

    public void clear() {
        j = new Object[8];
        size = 0;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size; i++) {
            Object key = j[i << 1];
            Object value = j[(i << 1) + 1];
            result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }
}
