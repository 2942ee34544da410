/*
 * Consumes mouse clicks on inlays whose renderer some IgnoreMouseClickRendererCustomizer extension
 * asks to ignore. update enables the action only in that case and actionPerformed does nothing, so
 * the enabled action takes the click.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

class InlayClickConsumerAction: AnAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabled = false
    val event = e.inputEvent as? MouseEvent ?: return
    val editor = e.getData(CommonDataKeys.EDITOR) ?: return
    // The mouse point is converted into the editor content component's coordinates before the
    // inlay under it is looked up.
    val point = SwingUtilities.convertPoint(event.component, event.point, editor.contentComponent)
    val inlay = editor.inlayModel.getElementAt(point) ?: return
    val renderer = inlay.renderer
    if (IgnoreMouseClickRendererCustomizer.shouldIgnoreMouseClick(renderer)) {
      e.presentation.isEnabled = true
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    // intentionally empty: the action only swallows the click on an ignored inlay
  }
}
