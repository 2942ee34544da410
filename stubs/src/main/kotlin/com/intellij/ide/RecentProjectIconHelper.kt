// Stand-in for the IDE platform's RecentProjectIconHelper: makes a project icon from its file's bytes (raster
// images through ImageIO; SVG, which needs a renderer that is not here, as a blank icon).
package com.intellij.ide

import com.intellij.util.ui.EmptyIcon
import com.intellij.util.ui.JBHiDpiScalableIcon
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO
import javax.swing.Icon

class RecentProjectIconHelper {
  companion object {
    @JvmStatic
    fun createIcon(data: ByteArray, svg: Boolean, size: Int): Icon {
      if (svg) return EmptyIcon.create(size)
      val image = ImageIO.read(ByteArrayInputStream(data)) ?: return EmptyIcon.create(size)
      return JBHiDpiScalableIcon(image, size, size)
    }
  }
}
