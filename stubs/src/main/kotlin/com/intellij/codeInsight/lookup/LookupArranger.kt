// Stand-in for the IDE platform's LookupArranger: orders the items of a lookup (here: in the order they were added).
package com.intellij.codeInsight.lookup

open class LookupArranger {
  open fun arrangeItems(items: List<LookupElement>): List<LookupElement> = items
}
