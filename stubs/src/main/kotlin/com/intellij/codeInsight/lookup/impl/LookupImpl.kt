// Stand-in for the IDE platform's LookupImpl: the completion popup's list of items, each with the matcher it was
// added with.
package com.intellij.codeInsight.lookup.impl

import com.intellij.codeInsight.completion.PrefixMatcher
import com.intellij.codeInsight.lookup.LookupArranger
import com.intellij.codeInsight.lookup.LookupElement
import javax.swing.DefaultListModel
import javax.swing.JList

open class LookupImpl {
  private val matchers = LinkedHashMap<LookupElement, PrefixMatcher>()
  private val model = DefaultListModel<LookupElement>()
  private var arranger = LookupArranger()

  val list: JList<LookupElement> = JList(model)

  /** Rows shown as placeholders for items not yet loaded. */
  var dummyItemCount: Int = 0

  val items: List<LookupElement> get() = synchronized(matchers) { arranger.arrangeItems(matchers.keys.toList()) }

  fun setArranger(arranger: LookupArranger) {
    this.arranger = arranger
  }

  fun addItem(item: LookupElement, matcher: PrefixMatcher): Boolean {
    if (!matcher.prefixMatches(item.lookupString)) return false
    synchronized(matchers) { matchers[item] = matcher }
    return true
  }

  fun itemPattern(element: LookupElement): String? = synchronized(matchers) { matchers[element]?.prefix }

  /** Drops the last [hideOffset] characters typed into the lookup's prefix (nothing is typed into one here). */
  @Suppress("UNUSED_PARAMETER")
  fun truncatePrefix(preserveSelection: Boolean, hideOffset: Int, updateUi: Boolean) {
  }

  fun refreshUi(mayCheckReused: Boolean, onExplicitAction: Boolean) {
    model.clear()
    items.forEach(model::addElement)
  }
}
