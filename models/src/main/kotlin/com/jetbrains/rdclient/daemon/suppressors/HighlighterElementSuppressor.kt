package com.jetbrains.rdclient.daemon.suppressors

import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.util.reactive.ISource

/**
 * Holds back highlighter elements that should not reach the markup yet; [flush] fires when held elements may have
 * become free to go.
 */
interface HighlighterElementSuppressor {
  /**
   * On each fire, listeners recheck every held element against all suppressors.
   */
  val flush: ISource<Unit>

  /**
   * Asked for every added or updated element and again on each flush; true holds the element.
   */
  fun shouldSuppress(element: HighlighterElement): Boolean
}
