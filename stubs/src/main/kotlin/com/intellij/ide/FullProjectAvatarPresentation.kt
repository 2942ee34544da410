// Stand-in for the IDE platform's project avatar taken from the project's name and path.
package com.intellij.ide

import com.intellij.util.ui.AvatarPalette
import com.intellij.util.ui.AvatarPresentation
import java.awt.Color
import java.nio.file.Path

class FullProjectAvatarPresentation(override val name: String, val path: Path) : AvatarPresentation {
  override fun colors(): Pair<Color, Color> = AvatarPalette.gradient(path.toString())
}
