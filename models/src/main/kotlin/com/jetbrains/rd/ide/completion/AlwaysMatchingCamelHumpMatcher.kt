package com.jetbrains.rd.ide.completion

import com.intellij.codeInsight.completion.PrefixMatcher

/**
 * The matcher of items that the backend has already matched: every item fits, whatever the prefix.
 */
class AlwaysMatchingCamelHumpMatcher(prefix: String) : PrefixMatcher(prefix) {
  /**
   * Always true, so the frontend never filters out an item the backend sent.
   */
  override fun prefixMatches(name: String): Boolean = true

  /**
   * A new prefix still gives a matcher that matches everything.
   */
  override fun cloneWithPrefix(prefix: String): PrefixMatcher = AlwaysMatchingCamelHumpMatcher(prefix)
}
