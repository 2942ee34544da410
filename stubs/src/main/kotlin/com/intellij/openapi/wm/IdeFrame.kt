// Stand-in for the IDE platform's IdeFrame.
package com.intellij.openapi.wm

import javax.swing.JComponent

interface IdeFrame {
  fun getComponent(): JComponent
  /**
   * Null unless overridden, unlike the platform, where every frame implements it.
   */
  fun getProject(): com.intellij.openapi.project.Project? = null
}
