// Stand-in for the IDE platform's PopupFactoryImpl: the presentation key that hides an item's icon.
package com.intellij.ui.popup

import com.intellij.openapi.util.Key

object PopupFactoryImpl {
  @JvmField
  val DISABLE_ICON_IN_LIST: Key<Boolean> = Key.create("DISABLE_ICON_IN_LIST")
}
