// Stand-in for the IDE platform's VersionComparatorUtil: compares version strings part by part
// (numbers as numbers, other parts as text).
package com.intellij.util.text

object VersionComparatorUtil {
  @JvmStatic
  fun compare(v1: String?, v2: String?): Int {
    val a = split(v1.orEmpty())
    val b = split(v2.orEmpty())
    for (i in 0 until maxOf(a.size, b.size)) {
      val x = a.getOrNull(i) ?: return -1
      val y = b.getOrNull(i) ?: return 1
      val xn = x.toLongOrNull()
      val yn = y.toLongOrNull()
      val c = if (xn != null && yn != null) xn.compareTo(yn) else x.compareTo(y)
      if (c != 0) return c.coerceIn(-1, 1)
    }
    return 0
  }

  private fun split(v: String): List<String> = Regex("\\d+|[a-zA-Z]+").findAll(v).map { it.value }.toList()
}
