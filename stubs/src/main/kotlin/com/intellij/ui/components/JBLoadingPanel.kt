// Stand-in for the IDE platform's JBLoadingPanel: a panel that shows "Loading..." over its content while loading.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.LayoutManager
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingConstants

open class JBLoadingPanel(manager: LayoutManager?, parent: Disposable) : JPanel(BorderLayout()) {
  private val content = JPanel(manager ?: BorderLayout()).apply { isOpaque = false }
  private val loadingLabel = JLabel("Loading...", SwingConstants.CENTER)

  init {
    isOpaque = false
    super.add(content, BorderLayout.CENTER, -1)
  }

  val isLoading: Boolean get() = loadingLabel.parent != null

  fun startLoading() {
    if (isLoading) return
    // The content is taken away while loading, whereas the platform's panel draws the loading text
    // over it.
    remove(content)
    super.add(loadingLabel, BorderLayout.CENTER, -1)
    revalidate()
    repaint()
  }

  fun stopLoading() {
    if (!isLoading) return
    remove(loadingLabel)
    super.add(content, BorderLayout.CENTER, -1)
    revalidate()
    repaint()
  }

  override fun addImpl(comp: java.awt.Component, constraints: Any?, index: Int) {
    if (comp === content || comp === loadingLabel) super.addImpl(comp, constraints, index) else content.add(comp, constraints, index)
  }
}
