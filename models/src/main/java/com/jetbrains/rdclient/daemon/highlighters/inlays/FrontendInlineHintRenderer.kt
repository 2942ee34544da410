/*
 * Renders frontend inline hints by laying out their constrained presentations in linear order
 * through the base renderer, with buildRootPresentation merging them into one root. It also
 * exposes its id and info, builds its context menu from the info's interaction-controller flag,
 * and accepts only inline and after-line-end placements.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.codeInsight.hints.ConstrainedPresentation
import com.intellij.codeInsight.hints.HorizontalConstraints
import com.intellij.codeInsight.hints.LinearOrderInlayRenderer
import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.codeInsight.hints.presentation.SequencePresentation
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.Inlay.Placement.AFTER_LINE_END
import com.intellij.openapi.editor.Inlay.Placement.INLINE

internal class FrontendInlineHintRenderer(
  override val id: Long,
  override val info: InlayInfo,
  constrainedPresentations: Collection<ConstrainedPresentation<*, HorizontalConstraints>>
) : LinearOrderInlayRenderer<HorizontalConstraints>(constrainedPresentations, { buildRootPresentation(it) }), FrontendInlayRenderer {

  companion object {
    private fun buildRootPresentation(constrained: List<ConstrainedPresentation<*, HorizontalConstraints>>): InlayPresentation =
      when (constrained.size) {
        // A single presentation is used as the root directly; zero or several are wrapped in a
        // SequencePresentation, so three roots become one sequence of three.
        1 -> constrained.first().root
        else -> SequencePresentation(constrained.map { it.root })
      }
  }

  override fun getContextMenuGroup(inlay: Inlay<*>): ActionGroup? =
    info.inlayProperties.hasInteractionController.toActionGroup()

  override fun isAcceptablePlacement(placement: Inlay.Placement): Boolean =
    placement == INLINE || placement == AFTER_LINE_END
}
