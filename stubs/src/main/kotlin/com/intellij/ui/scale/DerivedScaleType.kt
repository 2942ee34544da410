// Stand-in for the IDE platform's DerivedScaleType: the user, device and pixel scales of a display.
package com.intellij.ui.scale

enum class DerivedScaleType { EFF_USR_SCALE, DEV_SCALE, PIX_SCALE }
