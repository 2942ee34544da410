// Stand-in for the IDE platform's ContainerUtil (collection helpers).
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T, V> List<V> map(T[] array, Function<? super T, ? extends V> mapper) {
    List<V> result = new ArrayList<>(array.length);
    for (T t : array) {
      result.add(mapper.apply(t));
    }
    return result;
  }
}
