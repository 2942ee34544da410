// Stand-in for the IDE platform's HighlightSeverity: a named severity ordered by its value.
package com.intellij.lang.annotation

open class HighlightSeverity(val name: String, @JvmField val myVal: Int) : Comparable<HighlightSeverity> {
  override fun compareTo(other: HighlightSeverity): Int = myVal.compareTo(other.myVal)

  override fun equals(other: Any?): Boolean = other is HighlightSeverity && name == other.name && myVal == other.myVal

  override fun hashCode(): Int = name.hashCode()

  override fun toString(): String = name

  companion object {
    @JvmField val INFORMATION = HighlightSeverity("INFORMATION", 10)
    @JvmField val TEXT_ATTRIBUTES = HighlightSeverity("TEXT ATTRIBUTES", 50)
    @JvmField val WEAK_WARNING = HighlightSeverity("WEAK WARNING", 200)
    @JvmField val WARNING = HighlightSeverity("WARNING", 300)
    @JvmField val ERROR = HighlightSeverity("ERROR", 400)
    @JvmField val GENERIC_SERVER_ERROR_OR_WARNING = HighlightSeverity("SERVER PROBLEM", 350)
  }
}
