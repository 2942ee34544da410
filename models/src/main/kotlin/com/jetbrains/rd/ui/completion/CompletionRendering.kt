package com.jetbrains.rd.ui.completion

import com.intellij.codeInsight.lookup.LookupElementPresentation
import com.jetbrains.rd.ide.model.CompletionPresentationModel
import com.jetbrains.rd.ide.model.EffectStyle
import com.jetbrains.rd.ide.model.FontStyle

/**
 * Renders a completion item's display name model: its first part is the item text (bold, struck out or grayed as
 * the part says), the other parts follow as tail text.
 */
fun renderCompletionItemByModel(model: CompletionPresentationModel, presentation: LookupElementPresentation) {
  // With no parts the presentation is left untouched.
  val first = model.parts.firstOrNull() ?: return
  presentation.itemText = first.text
  presentation.isItemTextBold = first.fontStyle == FontStyle.Bold
  // Either a strike-out effect or a strikeout font style strikes the item text.
  presentation.isStrikeout = first.effectStyle == EffectStyle.StrikeOut || first.fontStyle == FontStyle.Strikeout
  presentation.isItemTextGrayed = first.isGrayed
  // Tail parts carry only their text and gray flag. Their bold or strike-out style is not applied.
  for (part in model.parts.drop(1)) {
    presentation.appendTailText(part.text, part.isGrayed)
  }
}
