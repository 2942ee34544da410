// Stand-in for the IDE platform's Gray: the shades of gray that the code names.
package com.intellij.ui

import java.awt.Color

object Gray {
  @JvmField val xCD: Color = Color(0xCD, 0xCD, 0xCD)
  @JvmField val x51: Color = Color(0x51, 0x51, 0x51)
}
