/*
 * Key made of up to three classes and compared by value, so it can serve as a hash-map key; the
 * third class may be null.
 */
package app.util;

import com.bumptech.glide.util.Util;

public class MultiClassKey {
  public Class<?> first;
  public Class<?> second;
  public Class<?> third;

  public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public MultiClassKey() { }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match, so a subclass instance never equals a MultiClassKey.
    if (o == null || MultiClassKey.class != o.getClass()) {
      return false;
    }

    MultiClassKey that = (MultiClassKey) o;

    // first and second are dereferenced directly and must be non-null, while third is compared in
    // a null-safe way.
    return first.equals(that.first)
        && second.equals(that.second)
        && Util.bothNullOrEqual(third, that.third);
  }

  @Override
  public int hashCode() {
    // Uses the usual 31-multiplier mix, where a null third adds 0; this matches equals, which
    // treats two null thirds as equal.
    int result = first.hashCode();
    result = 31 * result + second.hashCode();
    result = 31 * result + (third != null ? third.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MultiClassKey{" + "first=" + first + ", second=" + second + '}';
  }
}
