// Stand-in for the IDE platform's ComboBoxPopup: the list of a combo box's items shown in a popup.
package com.intellij.ui.popup.list

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.ui.components.JBList
import javax.swing.JList
import javax.swing.ListModel

open class ComboBoxPopup<T>(model: ListModel<T>) : Disposable {
  val list: JList<T> = JBList(model)

  /** Shows the items of the model as they are now. */
  fun syncWithModelChange() {
    list.revalidate()
    list.repaint()
  }

  override fun dispose() {
    Disposer.dispose(this)
  }
}
