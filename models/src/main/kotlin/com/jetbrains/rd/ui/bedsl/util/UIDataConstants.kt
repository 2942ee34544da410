// Stand-in of the thin client: data keys of the backend-driven UI (the point in a control that an action is called at).
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.actionSystem.DataKey
import java.awt.Point

object UIDataConstants {
  /**
   * Key of the point within a control at which an action is called.
   */
  val CONTROL_POINT: DataKey<Point> = DataKey.create("BeControlPoint")
}
