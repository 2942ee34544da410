// Stand-in for the IDE platform's PaletteAvatarPresentation: an avatar whose gradient comes from a palette
// by a seed.
package com.intellij.util.ui

import java.awt.Color

class PaletteAvatarPresentation(val gradientSeed: String, override val name: String, val palette: Any) : AvatarPresentation {
  /**
   * Ignores palette here, unlike the platform's.
   */
  override fun colors(): Pair<Color, Color> = AvatarPalette.gradient(gradientSeed)
}
