/*
 * Supplies the module-column text and icon for protocol navigation items: the item's glyph text
 * after a leading space, plus its glyph icon.
 */
package com.jetbrains.rdclient.gotoType

import com.intellij.ide.util.ModuleRendererFactory
import com.intellij.util.TextWithIcon

class ProtocolNavigationItemRendererFactory : ModuleRendererFactory() {
  override fun handles(element: Any?) = element is ProtocolNavigationItem

  override fun getModuleTextWithIcon(element: Any?): TextWithIcon {
    // The unchecked cast throws for any other element, so this relies on handles being checked
    // first.
    element as ProtocolNavigationItem
    return TextWithIcon(" " + element.searchItemData.glyphText, element.glyphIcon)
  }
}
