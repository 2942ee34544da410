// Stand-in for the IDE platform's BlockInlayRenderer: the renderer of block inlays above or below a line.
package com.intellij.codeInsight.hints

import com.intellij.codeInsight.hints.presentation.PresentationFactory
import com.intellij.openapi.editor.Inlay

class BlockInlayRenderer(@Suppress("unused") private val factory: PresentationFactory, constrainedPresentations: Collection<ConstrainedPresentation<*, BlockConstraints>>) :
  LinearOrderInlayRenderer<BlockConstraints>(constrainedPresentations, { LinearOrderInlayRenderer.sequence(it.sortedBy { p -> p.constraints?.priority }) }) {
  override fun isAcceptablePlacement(placement: Inlay.Placement): Boolean =
    placement == Inlay.Placement.ABOVE_LINE || placement == Inlay.Placement.BELOW_LINE
}
