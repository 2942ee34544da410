// Stand-in for the IDE platform's usage searcher and its presentation: what finds the usages a show usages popup
// lists, and the texts naming what is searched.
package com.intellij.usages

import com.intellij.util.Processor

fun interface UsageSearcher {
  fun generate(processor: Processor<in Usage>)
}

interface UsageSearchPresentation {
  fun getSearchTargetString(): String

  fun getOptionsString(): String
}
