// Stand-in for the IDE platform's AdvancedSettingsConfigurable: only its search-match highlighting.
package com.intellij.openapi.options.advanced

import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel

object AdvancedSettingsConfigurable {
  /** Shows the text with the part matching the search in bold. */
  @JvmStatic
  fun updateMatchText(component: JComponent, baseText: String?, searchText: String?) {
    val text = baseText ?: return
    val index = if (searchText.isNullOrEmpty()) -1 else text.indexOf(searchText, ignoreCase = true)
    val shown = if (index < 0) text else "<html>" + text.substring(0, index) + "<b>" + text.substring(index, index + searchText!!.length) + "</b>" + text.substring(index + searchText.length)
    when (component) {
      is AbstractButton -> component.text = shown
      is JLabel -> component.text = shown
    }
  }
}
