/*
 * Provides a git URL field whose entries are kept in stored history under the
 * "devcontainer.git.urls" key. Its custom editor shows a "git@" empty-state hint and paints the
 * optional icon, and setting the icon repaints the field.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.docker.ui.utils.DockerConfigurablesUtil
import com.intellij.openapi.ui.UiUtils
import com.intellij.ui.TextFieldWithStoredHistory
import com.intellij.ui.components.JBTextField
import java.awt.Graphics
import javax.swing.Icon
import javax.swing.border.Border
import javax.swing.plaf.UIResource
import javax.swing.plaf.basic.BasicComboBoxEditor

internal class GitUrlsComponent : TextFieldWithStoredHistory("devcontainer.git.urls") {
  var icon: Icon? = null
    set(value) {
      field = value
      repaint()
    }

  private val myTextField: JBTextField = object : JBTextField() {
    init {
      UiUtils.setEmptyState(this, "git@")
    }
    override fun setText(s: String) {
      // Equal text is skipped, so writing back the current value does not replace the document or
      // fire change events.
      if (getText() != s) {
        super.setText(s)
      }
    }

    override fun paintComponent(g: Graphics) {
      super.paintComponent(g)
      icon?.let { DockerConfigurablesUtil.paintHintIcon(g, this, it) }
    }

    override fun setBorder(b: Border?) {
      // Borders supplied by the look and feel are dropped, so theme updates keep the field's own
      // border.
      if (b !is UIResource) super.setBorder(b)
    }
  }

  init {
    // The editor hands back the prebuilt field, so the combo box edits through it.
    val editor: BasicComboBoxEditor.UIResource = object : BasicComboBoxEditor.UIResource() {
      override fun createEditorComponent() = myTextField
    }
    setEditor(editor)
  }
}
