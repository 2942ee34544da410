// Stand-in for the IDE platform's animated "busy" icon: a still placeholder icon.
package com.intellij.ui

import javax.swing.Icon

open class AnimatedIcon private constructor(private val icon: Icon) : Icon by icon {
  class Default private constructor() {
    companion object {
      @JvmField
      val INSTANCE: Icon = AnimatedIcon(com.intellij.ui.IconManager.BlankIcon(16, 16))
    }
  }

  companion object {
    /** The client property that lets an animated icon move inside a list renderer. */
    const val ANIMATION_IN_RENDERER_ALLOWED: String = "ANIMATION_IN_RENDERER_ALLOWED"
  }
}
