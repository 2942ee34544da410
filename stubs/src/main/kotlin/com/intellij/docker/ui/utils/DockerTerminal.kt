// Stand-in for the Docker plugin's terminal view of a pipe: a read-only text area showing the pipe's text
// with the ANSI escapes taken out.
@file:JvmName("DockerTerminals")
package com.intellij.docker.ui.utils

import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities

class DockerTerminal(pipe: DockerTerminalPipe.WithTty) : Disposable {
  private val textArea = JTextArea(plain(pipe.text)).apply { isEditable = false }
  val component: JComponent = JScrollPane(textArea)

  init {
    pipe.addListener { text -> SwingUtilities.invokeLater { textArea.append(plain(text)) } }
  }

  override fun dispose() {}

  private companion object {
    private val escape = Regex("\u001b\\[[0-9;]*[A-Za-z]")
    fun plain(text: String) = text.replace(escape, "").replace("\r", "")
  }
}

fun DockerTerminalPipe.WithTty.createTerminal(project: Project?): DockerTerminal = DockerTerminal(this)
