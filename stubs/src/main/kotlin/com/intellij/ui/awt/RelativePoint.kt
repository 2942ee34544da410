// Stand-in for the IDE platform's RelativePoint: a point in the coordinates of a component (where a popup is shown).
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point

class RelativePoint(val component: Component, val point: Point)
