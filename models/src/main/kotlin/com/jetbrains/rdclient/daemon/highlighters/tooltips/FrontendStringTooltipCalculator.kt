package com.jetbrains.rdclient.daemon.highlighters.tooltips

import com.jetbrains.rd.ide.model.NotCalculatedTooltipModel
import com.jetbrains.rd.util.string.printToString

/**
 * The tooltip text of the highlighter [id]: asked of the backend once per state of the daemon (the provider's
 * timestamp), the last answer given until the next one arrives. A tooltip the backend has not calculated has no text.
 */
class FrontendStringTooltipCalculator(private val id: Long, private val provider: FrontendTooltipProvider) {
  /**
   * Starts at -1 so the first call asks the backend, unless the provider's timestamp is itself -1.
   */
  private var timestamp = -1
  private var tooltip: String? = null

  fun getTooltip(): String? {
    val current = provider.currentTimestamp
    if (timestamp != current) {
      timestamp = current
      // The answer may arrive after this returns, so a call returns the previous tooltip (null at
      // first). For example, the first call at timestamp 3 returns null and asks; later calls at 3
      // return the answer without asking again.
      provider.requestTooltip(id) { model -> tooltip = model?.takeUnless { it is NotCalculatedTooltipModel }?.printToString() }
    }
    return tooltip
  }
}
