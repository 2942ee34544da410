// Stand-in for the IDE platform's DarculaJBPopupComboPopup: a combo box's popup shown as a ComboBoxPopup.
package com.intellij.ide.ui.laf.darcula.ui

import com.intellij.ui.popup.list.ComboBoxPopup
import java.awt.event.KeyListener
import java.awt.event.MouseListener
import java.awt.event.MouseMotionListener
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.plaf.basic.ComboPopup

open class DarculaJBPopupComboPopup(private val comboBox: JComboBox<*>) : ComboPopup {
  /** The popup while it is shown. */
  var popup: ComboBoxPopup<*>? = null
    private set

  override fun show() {
    if (popup == null) popup = ComboBoxPopup(comboBox.model)
  }

  override fun hide() {
    popup?.dispose()
    popup = null
  }

  override fun isVisible(): Boolean = popup != null
  override fun getList(): JList<Any?> = @Suppress("UNCHECKED_CAST") ((popup?.list ?: JList(comboBox.model)) as JList<Any?>)
  override fun getMouseListener(): MouseListener? = null
  override fun getMouseMotionListener(): MouseMotionListener? = null
  override fun getKeyListener(): KeyListener? = null
  override fun uninstallingUI() = hide()
}
