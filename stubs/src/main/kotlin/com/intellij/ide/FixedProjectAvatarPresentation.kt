// Stand-in for the IDE platform's project avatar with a fixed palette entry.
package com.intellij.ide

import com.intellij.util.ui.AvatarPalette
import com.intellij.util.ui.AvatarPresentation
import java.awt.Color

class FixedProjectAvatarPresentation(override val name: String, val fixedIndex: Int) : AvatarPresentation {
  override fun colors(): Pair<Color, Color> = AvatarPalette.gradient(fixedIndex)
}
