// Stand-in for the IDE platform's BookmarkIcon: a bookmark's icon showing its mnemonic.
package com.intellij.ide.bookmark

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class BookmarkIcon(val mnemonic: Char) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    g.color = Color.GRAY
    g.drawRect(x, y, iconWidth - 1, iconHeight - 1)
    if (mnemonic.code != 0) g.drawString(mnemonic.toString(), x + 4, y + 12)
  }

  override fun getIconWidth(): Int = 16

  override fun getIconHeight(): Int = 16
}
