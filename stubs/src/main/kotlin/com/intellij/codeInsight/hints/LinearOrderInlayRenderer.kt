// Stand-in for the IDE platform's LinearOrderInlayRenderer: draws an inlay's constrained presentations in their
// priority order, as one presentation made of them.
package com.intellij.codeInsight.hints

import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.codeInsight.hints.presentation.SequencePresentation
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.editor.EditorCustomElementRenderer
import com.intellij.openapi.editor.Inlay

abstract class LinearOrderInlayRenderer<Constraints : Any>(
  constrainedPresentations: Collection<ConstrainedPresentation<*, Constraints>>,
  createPresentation: (List<ConstrainedPresentation<*, Constraints>>) -> InlayPresentation,
) : EditorCustomElementRenderer {
  val cachedPresentation: InlayPresentation = createPresentation(constrainedPresentations.toList())

  var listener: InlayContentListener? = null
    private set

  fun setListener(listener: InlayContentListener) {
    this.listener = listener
  }

  open fun getContextMenuGroup(inlay: Inlay<*>): ActionGroup? = null

  protected abstract fun isAcceptablePlacement(placement: Inlay.Placement): Boolean

  companion object {
    /** One presentation is its own root, several stand in a sequence. */
    internal fun <C : Any> sequence(presentations: List<ConstrainedPresentation<*, C>>): InlayPresentation =
      presentations.singleOrNull()?.root ?: SequencePresentation(presentations.map { it.root })
  }
}
