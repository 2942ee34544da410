// Stand-in for the IDE platform's InlineInlayRenderer: the renderer of inline and end-of-line inlays.
package com.intellij.codeInsight.hints

import com.intellij.openapi.editor.Inlay

class InlineInlayRenderer(constrainedPresentations: Collection<ConstrainedPresentation<*, HorizontalConstraints>>) :
  LinearOrderInlayRenderer<HorizontalConstraints>(constrainedPresentations, { LinearOrderInlayRenderer.sequence(it.sortedBy { p -> p.constraints?.priority }) }) {
  override fun isAcceptablePlacement(placement: Inlay.Placement): Boolean =
    placement == Inlay.Placement.INLINE || placement == Inlay.Placement.AFTER_LINE_END
}
