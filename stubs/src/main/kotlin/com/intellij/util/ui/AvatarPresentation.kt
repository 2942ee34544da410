// Stand-in for the IDE platform's avatar presentations: what an avatar icon shows (a name's initials on
// a gradient).
package com.intellij.util.ui

import java.awt.Color

interface AvatarPresentation {
  val name: String

  /** The two gradient colors of the avatar. */
  fun colors(): Pair<Color, Color>
}
