// Stand-in for the IDE platform's LoadIconParameters: how an icon image is loaded (image filters, dark and
// stroke variants, an SVG color patcher).
package com.intellij.ui.icons

import java.awt.image.ImageFilter

data class LoadIconParameters(
  val filters: List<ImageFilter> = emptyList(),
  val isDark: Boolean = false,
  val colorPatcher: Any? = null,
  val isStroke: Boolean = false,
)
