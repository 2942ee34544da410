package com.intellij.spaceport

import com.intellij.ui.IconManager
import javax.swing.Icon

/**
 * The connector's status icons.
 */
object SpaceportIcons {
  @JvmField
  val Active: Icon = load("icons/spaceport/active.svg")

  @JvmField
  val Hibernated: Icon = load("icons/spaceport/hibernated.svg")

  @JvmField
  val Pending: Icon = load("icons/spaceport/pending.svg")

  @JvmField
  val Error: Icon = load("icons/spaceport/error.svg")

  private fun load(path: String): Icon = IconManager.getInstance().loadRasterizedIcon(path, SpaceportIcons::class.java.classLoader, 0, 0)
}
