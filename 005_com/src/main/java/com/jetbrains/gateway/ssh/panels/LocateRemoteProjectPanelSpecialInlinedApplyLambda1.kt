/*
 * Debounces edits to the project path field so remote verification runs once typing pauses.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.rd.util.startLongBackgroundAsync
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.DocumentAdapter
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineStart
import javax.swing.event.DocumentEvent

class LocateRemoteProjectPanelSpecialInlinedApplyLambda1(
  private val browseButton: TextFieldWithBrowseButton,
  private val panel: LocateRemoteProjectPanel
) : DocumentAdapter() {
  override fun textChanged(e: DocumentEvent) {
    // Cancelling first means a burst of keystrokes leaves only the last request pending, which
    // fires 300 ms after that edit. The text is read when the request runs, not when the event
    // fired.
    panel.myUpdateAlarm.cancelAllRequests()
    panel.myUpdateAlarm.addRequest(
      {
        Lifetime.Eternal.startLongBackgroundAsync(CoroutineStart.DEFAULT) {
          panel.verifyRemotePath(browseButton.textField.text)
        }
      }, 300L)
  }
}
