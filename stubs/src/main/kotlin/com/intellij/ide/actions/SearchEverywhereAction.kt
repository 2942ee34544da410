// Stand-in for the IDE platform's SearchEverywhereAction: the project key under which each client's open search
// everywhere popup is kept.
package com.intellij.ide.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.util.Key

class SearchEverywhereAction {
  companion object {
    @JvmField
    val SEARCH_EVERYWHERE_POPUP: Key<Map<ClientId, JBPopup>> = Key.create("SearchEverywherePopup")
  }
}
