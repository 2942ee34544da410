// Stand-in for the IDE platform's PopupMenuListenerAdapter: a popup menu listener that does nothing unless overridden.
package com.intellij.ui

import javax.swing.event.PopupMenuEvent
import javax.swing.event.PopupMenuListener

abstract class PopupMenuListenerAdapter : PopupMenuListener {
  override fun popupMenuWillBecomeVisible(e: PopupMenuEvent) {}
  override fun popupMenuWillBecomeInvisible(e: PopupMenuEvent) {}
  override fun popupMenuCanceled(e: PopupMenuEvent) {}
}
