// Stand-in for the IDE platform's tabbed pane: a Swing JTabbedPane with the insets of its tab components.
package com.intellij.ui.components

import java.awt.Insets
import javax.swing.JTabbedPane

open class JBTabbedPane : JTabbedPane() {
  var tabComponentInsets: Insets? = null
}
