// Stand-in for the IDE platform's diff viewer: contents made from texts, shown side by side in a window with one
// titled text pane each.
package com.intellij.diff

import com.intellij.diff.requests.SimpleDiffRequest
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import java.awt.GraphicsEnvironment
import java.awt.GridLayout
import javax.swing.JFrame
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities

interface DiffContent

class DocumentContent(val text: String) : DiffContent

class DiffContentFactory {
  fun create(text: String): DocumentContent = DocumentContent(text)

  companion object {
    private val instance = DiffContentFactory()

    @JvmStatic
    fun getInstance(): DiffContentFactory = instance
  }
}

class DiffManager {
  fun showDiff(project: Project?, request: SimpleDiffRequest) {
    if (GraphicsEnvironment.isHeadless()) return
    SwingUtilities.invokeLater {
      val panes = JPanel(GridLayout(1, request.contents.size))
      request.contents.forEachIndexed { i, content ->
        val side = JPanel(BorderLayout())
        side.add(JLabel(request.contentTitles.getOrNull(i) ?: ""), BorderLayout.NORTH)
        side.add(JScrollPane(JTextArea((content as? DocumentContent)?.text ?: "").apply { isEditable = false }))
        panes.add(side)
      }
      JFrame(request.title).apply {
        contentPane = panes
        setSize(900, 600)
        isVisible = true
      }
    }
  }

  companion object {
    private val instance = DiffManager()

    @JvmStatic
    fun getInstance(): DiffManager = instance
  }
}
