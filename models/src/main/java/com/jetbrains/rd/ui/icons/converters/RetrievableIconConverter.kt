/*
 * Converts in one direction only: a RetrievableIcon is unwrapped to the icon it retrieves, and
 * that icon is converted through the registry. Conversion from a model back to an icon always
 * returns null.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.RetrievableIcon
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class RetrievableIconConverter : ProtocolIconConverter<RetrievableIcon, IconModel> {
  override fun createIcon(model: IconModel, registry: ProtocolIconRegistry): Icon? {
    return null
  }

  override fun createModel(icon: RetrievableIcon, registry: ProtocolIconModelRegistry): IconModel? {
    val icon = icon.retrieveIcon()
    return registry.createModel(icon)
  }
}
