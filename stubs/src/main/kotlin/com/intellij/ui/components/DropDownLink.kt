// Stand-in for the IDE platform's DropDownLink: a link that opens the popup its factory makes, under itself.
package com.intellij.ui.components

import com.intellij.openapi.ui.popup.ListPopup

class DropDownLink(text: String, popupBuilder: (DropDownLink) -> ListPopup) : ActionLink(text, {}) {
  init {
    addActionListener { popupBuilder(this).showUnderneathOf(this) }
  }
}
