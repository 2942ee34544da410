/*
 * Stacks a fixed pool of option editors vertically. Each setup hides every editor, then fills and
 * shows one per option in order, so unused editors stay hidden.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.feautures.TemplateOption
import javax.swing.BoxLayout
import javax.swing.JPanel

internal class OptionsPanel : JPanel() {
  val editors = mutableListOf<OptionEditor>()

  init {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
    (0..10).forEach {
      val editor = OptionEditor()
      editor.isVisible = false
      editors.add(editor)
      add(editor)
    }
  }

  fun setup(options: List<TemplateOption>?) {
    editors.forEach { it.isVisible = false }
    var idx = 0
    options?.forEach {
      val editor = editors[idx]
      editor.setup(it)
      editor.isVisible = true
      idx += 1
    }
  }
}
