package com.jetbrains.rd.ide.completion

import com.intellij.codeInsight.lookup.LookupFocusDegree
import com.intellij.codeInsight.lookup.LookupElement

/**
 * Told of the changes of a [LookupWrapper]'s state; [LookupWrapper.mirrorFrom] copies them to another lookup.
 */
interface LookupWrapperListener {
  /**
   * Every method does nothing by default, so a listener overrides only the changes it cares about.
   */
  fun prefixChanged(prefix: String) {}
  fun selectedIndexChanged(index: Int) {}
  fun focusDegreeChanged(lookupFocusDegree: LookupFocusDegree) {}
  fun visibleItemsChanged(items: List<LookupElement>, itemCount: Int) {}
  fun hidden() {}
  fun shown() {}

  /**
   * The kinds of change that a mirror does not copy.
   */
  data class EventMask(
    val ignorePrefixChange: Boolean = false,
    val ignoreSelectedIndexChange: Boolean = false,
    val ignoreFocusDegreeChange: Boolean = false,
    val ignoreVisibleItemsChange: Boolean = false,
    val ignoreHiding: Boolean = false,
    val ignoreShowing: Boolean = false,
  )
}
