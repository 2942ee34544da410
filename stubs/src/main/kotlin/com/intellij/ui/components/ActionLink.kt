// Stand-in for the IDE platform's link components: buttons drawn as links.
package com.intellij.ui.components

import com.intellij.ide.BrowserUtil
import java.awt.Color
import java.awt.Cursor
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import javax.swing.Action
import javax.swing.Icon
import javax.swing.JButton

open class ActionLink() : JButton() {
  var autoHideOnDisable: Boolean = true

  init {
    isBorderPainted = false
    isContentAreaFilled = false
    isFocusPainted = false
    isOpaque = false
    foreground = Color(0x2675BF)
    cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    horizontalAlignment = LEFT
  }

  constructor(text: String) : this() {
    this.text = text
  }

  constructor(text: String, listener: ActionListener) : this(text) {
    addActionListener(listener)
  }

  constructor(text: String, perform: (ActionEvent) -> Unit) : this(text) {
    addActionListener { perform(it) }
  }

  constructor(action: Action) : this() {
    this.action = action
  }

  fun setExternalLinkIcon() {
    horizontalTextPosition = LEADING
  }

  /**
   * Draws no arrow, unlike the platform's link, which shows a drop-down arrow icon.
   */
  fun setDropDownLinkIcon() {}

  fun setLinkIcon() {}

  fun setIcon(icon: Icon?, atRight: Boolean) {
    this.icon = icon
    if (atRight) horizontalTextPosition = LEADING
  }
}

/** A link that opens [url] in the browser. */
open class BrowserLink(text: String, val url: String) : ActionLink(text, { _: ActionEvent -> BrowserUtil.browse(url) }) {
  constructor(icon: Icon?, text: String, tooltip: String?, url: String) : this(text, url) {
    this.icon = icon
    toolTipText = tooltip
  }
}
