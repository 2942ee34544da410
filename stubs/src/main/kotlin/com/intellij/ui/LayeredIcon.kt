// Stand-in for the IDE platform's LayeredIcon: icons drawn over each other, each layer shifted.
package com.intellij.ui

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

open class LayeredIcon(layerCount: Int) : Icon {
  private val icons = arrayOfNulls<Icon>(layerCount)
  private val hShifts = IntArray(layerCount)
  private val vShifts = IntArray(layerCount)

  constructor(vararg icons: Icon) : this(icons.size) {
    icons.forEachIndexed { i, icon -> setIcon(icon, i) }
  }

  val allLayers: Array<Icon?> get() = icons.copyOf()

  fun setIcon(icon: Icon?, layer: Int, hShift: Int = 0, vShift: Int = 0) {
    icons[layer] = icon
    hShifts[layer] = hShift
    vShifts[layer] = vShift
  }

  fun getIcon(layer: Int): Icon? = icons[layer]

  fun getHShift(layer: Int): Int = hShifts[layer]

  fun getVShift(layer: Int): Int = vShifts[layer]

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    icons.forEachIndexed { i, icon -> icon?.paintIcon(c, g, x + hShifts[i] - minShift(hShifts), y + vShifts[i] - minShift(vShifts)) }
  }

  private fun minShift(shifts: IntArray): Int = shifts.minOrNull()?.coerceAtMost(0) ?: 0

  override fun getIconWidth(): Int =
    icons.indices.maxOfOrNull { (icons[it]?.iconWidth ?: 0) + hShifts[it] - minShift(hShifts) } ?: 0

  override fun getIconHeight(): Int =
    icons.indices.maxOfOrNull { (icons[it]?.iconHeight ?: 0) + vShifts[it] - minShift(vShifts) } ?: 0
}
