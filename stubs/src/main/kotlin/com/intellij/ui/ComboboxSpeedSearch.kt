// Stand-in for the IDE platform's combo box speed search: typing selects the first item whose text starts
// with what was typed.
package com.intellij.ui

import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import javax.swing.JComboBox

object ComboboxSpeedSearch {
  @JvmStatic
  fun <T> installSpeedSearch(comboBox: JComboBox<T>, textGetter: (T) -> String) {
    comboBox.addKeyListener(object : KeyAdapter() {
      private var typed = ""

      override fun keyTyped(e: KeyEvent) {
        typed = if (e.keyChar == '\u001b') "" else typed + e.keyChar
        (0 until comboBox.itemCount).map { comboBox.getItemAt(it) }.firstOrNull { textGetter(it).startsWith(typed, true) }
          ?.let { comboBox.selectedItem = it }
      }
    })
  }
}
