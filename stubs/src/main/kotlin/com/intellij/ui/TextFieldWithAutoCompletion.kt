// Stand-in for the IDE platform's text field with completion: a plain text field whose completion items,
// from a TextCompletionCache, are offered in a popup list as the text changes.
package com.intellij.ui

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.openapi.project.Project
import com.intellij.ui.components.JBTextField
import com.intellij.openapi.application.ApplicationManager
import com.intellij.util.textCompletion.TextCompletionCache
import javax.swing.JMenuItem
import javax.swing.JPopupMenu
import javax.swing.SwingUtilities
import javax.swing.event.DocumentEvent

/**
 * A plain Swing field here, unlike the platform's, which is an editor text field using the IDE's
 * own completion popup.
 */
open class TextFieldWithAutoCompletion<T : Any>(val project: Project?, private val cache: TextCompletionCache<T>?) : JBTextField() {
  private val popup = JPopupMenu()
  private var filling = false

  init {
    document.addDocumentListener(object : DocumentAdapter() {
      override fun textChanged(e: DocumentEvent) {
        if (!filling && isFocusOwner) offerCompletion(text)
      }
    })
  }

  private fun offerCompletion(prefix: String) {
    val cache = cache ?: return
    ApplicationManager.getApplication().executeOnPooledThread {
      val items = runCatching {
        cache.updateCache(prefix, CompletionParameters(prefix))
        cache.getItems(prefix, CompletionParameters(prefix)).filterNotNull().map { it.toString() }.filter { it.startsWith(prefix) && it != prefix }
      }.getOrDefault(emptyList())
      SwingUtilities.invokeLater {
        popup.isVisible = false
        popup.removeAll()
        if (items.isEmpty() || text != prefix) return@invokeLater
        for (item in items.take(20)) {
          popup.add(JMenuItem(item).apply {
            addActionListener {
              filling = true
              try { text = item } finally { filling = false }
            }
          })
        }
        popup.show(this, 0, height)
        requestFocusInWindow()
      }
    }
  }
}
