// Stand-in for the Docker plugin's choice dialog: a combo box of the items in a dialog; null when cancelled.
@file:JvmName("ComboboxDialog")
package com.intellij.docker.ui.utils

import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.awt.Component
import java.awt.Dimension
import javax.swing.DefaultListCellRenderer
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JList

suspend fun <T> showComboboxDialog(items: List<T>, title: String, okButtonLabel: String, minimumWidth: Int, project: Project?,
                                   itemToString: (T) -> String): T? = withContext(Dispatchers.EDT) {
  val combo = JComboBox(java.util.Vector(items)).apply {
    @Suppress("UNCHECKED_CAST")
    renderer = object : DefaultListCellRenderer() {
      override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component =
        super.getListCellRendererComponent(list, value?.let { itemToString(it as T) }, index, isSelected, cellHasFocus)
    }
    minimumSize = Dimension(minimumWidth, minimumSize.height)
  }
  val dialog = object : DialogWrapper(project) {
    init {
      this.title = title
      setOKButtonText(okButtonLabel)
      init()
    }

    override fun createCenterPanel(): JComponent = combo
  }
  @Suppress("UNCHECKED_CAST")
  if (dialog.showAndGet()) combo.selectedItem as T? else null
}
