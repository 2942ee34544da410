// Stand-in for the IDE platform's CompletionResultSet: collects the variants a contributor offers.
package com.intellij.codeInsight.completion

import com.intellij.codeInsight.lookup.LookupElement

open class CompletionResultSet {
  val elements: MutableList<LookupElement> = mutableListOf()

  /** Set once a contributor asks that no later contributor adds variants. */
  var isStopped: Boolean = false
    private set

  open fun addElement(element: LookupElement) {
    elements.add(element)
  }

  fun addAllElements(elements: Iterable<LookupElement>) = elements.forEach { addElement(it) }

  fun stopHere() {
    isStopped = true
  }
}
