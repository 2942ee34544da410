// Stand-in for the IDE platform's AvatarPalette: the gradients avatars are drawn with, picked by a seed.
package com.intellij.util.ui

import java.awt.Color

object AvatarPalette {
  private val gradients = listOf(
    Color(0x60, 0xA8, 0x00) to Color(0x00, 0x88, 0x6B),
    Color(0x3D, 0x7D, 0xFF) to Color(0x8A, 0x3D, 0xFF),
    Color(0xFF, 0x7A, 0x3D) to Color(0xE0, 0x3D, 0x6B),
    Color(0xE8, 0xB0, 0x00) to Color(0xC0, 0x5A, 0x00),
  )

  fun gradient(index: Int): Pair<Color, Color> = gradients[Math.floorMod(index, gradients.size)]

  fun gradient(seed: String): Pair<Color, Color> = gradient(seed.hashCode())
}
