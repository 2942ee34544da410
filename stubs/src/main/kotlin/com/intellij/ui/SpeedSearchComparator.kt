// Stand-in for the IDE platform's SpeedSearchComparator: whether a text matches what was typed (a part of it,
// case-sensitive or not).
package com.intellij.ui

open class SpeedSearchComparator @JvmOverloads constructor(private val shouldBeCaseSensitive: Boolean = true) {
  open fun matchingFragment(pattern: String, text: String): IntRange? {
    // Only a plain substring match here; the platform's comparator also matches word and
    // camel-case starts.
    val start = text.indexOf(pattern, ignoreCase = !shouldBeCaseSensitive)
    return if (start < 0) null else start until start + pattern.length
  }
}
