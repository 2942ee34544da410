// Stand-in for the IDE platform's PopupChooserBuilder: a popup of a list; choosing an item (click or Enter)
// hands it to the callback and closes the popup.
package com.intellij.openapi.ui.popup

import com.intellij.ui.components.JBScrollPane
import java.awt.Dimension
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JList
import javax.swing.JScrollPane
import javax.swing.ListCellRenderer

class PopupChooserBuilder<T>(private val list: JList<T>) {
  val scrollPane: JScrollPane = JBScrollPane(list)
  val chooserComponent: JList<T> get() = list
  private var callback: (T) -> Unit = {}
  private var minSize: Dimension? = null

  fun setVisibleRowCount(count: Int) = also { list.visibleRowCount = count }

  fun setSelectionMode(mode: Int) = also { list.selectionMode = mode }

  fun setAutoSelectIfEmpty(autoSelect: Boolean) = also {}

  fun setRenderer(renderer: ListCellRenderer<in T>) = also { list.cellRenderer = renderer }

  fun setItemChosenCallback(callback: (T) -> Unit) = also { this.callback = callback }

  fun setAutoPackHeightOnFiltering(autoPack: Boolean) = also {}

  /**
   * Nothing is filtered in this stub; the platform filters the list by these names as the user
   * types.
   */
  fun setNamerForFiltering(namer: (T) -> String) = also {}

  fun setMinSize(size: Dimension) = also { minSize = size }

  fun setMovable(movable: Boolean) = also {}

  fun setRequestFocus(requestFocus: Boolean) = also {}

  fun setModalContext(modal: Boolean) = also {}

  fun setAutoselectOnMouseMove(autoSelect: Boolean) = also {}

  fun setResizable(resizable: Boolean) = also {}

  fun setCancelOnClickOutside(cancel: Boolean) = also {}

  fun createPopup(): JBPopup {
    minSize?.let { size -> scrollPane.minimumSize = size; scrollPane.preferredSize = Dimension(maxOf(size.width, scrollPane.preferredSize.width), scrollPane.preferredSize.height) }
    val popup = JBPopup(scrollPane, list)
    fun choose() {
      val index = list.selectedIndex
      if (index < 0) return
      popup.cancel()
      callback(list.model.getElementAt(index))
    }
    list.addMouseListener(object : MouseAdapter() {
      override fun mouseReleased(e: MouseEvent) = choose()
    })
    list.addKeyListener(object : KeyAdapter() {
      override fun keyPressed(e: KeyEvent) {
        if (e.keyCode == KeyEvent.VK_ENTER) choose()
      }
    })
    return popup
  }
}
