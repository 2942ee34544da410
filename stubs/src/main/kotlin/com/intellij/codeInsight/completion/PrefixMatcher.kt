// Stand-in for the IDE platform's PrefixMatcher: tells which lookup strings fit the typed prefix.
package com.intellij.codeInsight.completion

abstract class PrefixMatcher(val prefix: String) {
  abstract fun prefixMatches(name: String): Boolean

  abstract fun cloneWithPrefix(prefix: String): PrefixMatcher
}
