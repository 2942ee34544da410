// Stand-in for the IDE platform's project icon: an icon made from a project's icon file.
package com.intellij.ide

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class ProjectFileIcon(val iconData: IconData) : Icon {
  private val icon: Icon by lazy {
    (iconData as? ImageIconData)?.let { runCatching { RecentProjectIconHelper.createIcon(it.data, isSvg(it), it.iconSize) }.getOrNull() }
    ?: com.intellij.util.ui.EmptyIcon.create(iconData.iconSize)
  }

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) = icon.paintIcon(c, g, x, y)

  override fun getIconWidth(): Int = iconData.iconSize

  override fun getIconHeight(): Int = iconData.iconSize
}
