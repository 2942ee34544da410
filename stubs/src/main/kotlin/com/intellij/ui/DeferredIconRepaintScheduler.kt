// Stand-in for the IDE platform's DeferredIconRepaintScheduler: repaints the area of an icon that changed.
package com.intellij.ui

import javax.swing.SwingUtilities

class DeferredIconRepaintScheduler {
  fun createRepaintRequest(c: java.awt.Component, x: Int, y: Int): RepaintRequest = RepaintRequest(c, x, y)

  fun scheduleRepaint(request: RepaintRequest, iconWidth: Int, iconHeight: Int, alwaysSchedule: Boolean) {
    SwingUtilities.invokeLater { request.component.repaint(request.x, request.y, iconWidth, iconHeight) }
  }
}
