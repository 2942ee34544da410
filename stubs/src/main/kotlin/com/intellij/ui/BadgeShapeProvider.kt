// Stand-in for the IDE platform's badge shapes: where a badge sits on an icon (a dot or a rectangle), as
// fractions of the icon's size, with the border around it.
package com.intellij.ui

abstract class BadgeShapeProvider(val border: Double)

class BadgeDotProvider(val x: Double, val y: Double, val radius: Double, border: Double) : BadgeShapeProvider(border)

class BadgeRectProvider(
  val arc: Double,
  val top: Double,
  val left: Double,
  val right: Double,
  val bottom: Double,
  border: Double,
) : BadgeShapeProvider(border)
