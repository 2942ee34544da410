/*
 * Draws a gutter bulb for a single cached intention action. Clicking it runs the registered
 * ShowIntentionActions action, and its tooltip shows that action's shortcuts. Icon and weight are
 * given by the caller and ignored by equality.
 */
package com.jetbrains.rdclient.daemon.highlighters.gutterMarks.dotnet.bulbs

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.editor.MergeableGutterIconRenderer
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.keymap.KeymapManager
import com.intellij.openapi.keymap.KeymapUtil
import com.jetbrains.rdclient.FrontendBundle

import javax.swing.Icon

class FrontendBulbRenderer(private val icon: Icon, private val weight: Int, private val intention: IntentionActionWithTextCaching) : GutterIconRenderer(), MergeableGutterIconRenderer {
  override fun getIcon(): Icon = icon

  override fun getWeight(): Int = weight

  override fun equals(other: Any?): Boolean {
    if (other !is FrontendBulbRenderer) return false

    // Two bulbs are equal when both the underlying action class and the intention text match. For
    // example, two delegates wrapping the same action class with the same text are equal even if
    // their icons differ.
    return getActionClass(intention) == getActionClass(other.intention) && intention.text == other.intention.text
  }

  private fun getActionClass(actionWithText: IntentionActionWithTextCaching): Class<out IntentionAction?> {
    val action = actionWithText.action
    // Only one level of IntentionActionDelegate is unwrapped. A delegate that wraps another
    // delegate compares by the inner delegate's class.
    return if (action is IntentionActionDelegate) action.delegate.javaClass else action.javaClass
  }

  /**
   * ActionManager returns null when no action is registered under this id, and then the click does
   * nothing.
   */
  override fun getClickAction(): AnAction? = ActionManager.getInstance().getAction("ShowIntentionActions")

  override fun getTooltipText() = tooltip

  override fun getAlignment() = Alignment.LEFT

  override fun getAccessibleName() = FrontendBundle.message("frontendbulbrenderer.0", intention.text)

  /**
   * Hashing only the text stays consistent with equals, because equal bulbs always have equal
   * text.
   */
  override fun hashCode(): Int {
    return intention.text.hashCode()
  }

  /**
   * Built on first request and then kept, so later keymap changes do not show up in this
   * renderer's tooltip.
   */
  private val tooltip by lazy { buildTooltip() }

  companion object {
    private fun buildTooltip(): String {
      val pressShortcut = KeymapUtil.getShortcutsText(KeymapManager.getInstance().activeKeymap.getShortcuts("ShowIntentionActions"))

      return FrontendBundle.message("tooltip.click.or.press", pressShortcut)
    }
  }
}
