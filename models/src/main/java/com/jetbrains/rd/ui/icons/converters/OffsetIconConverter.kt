/*
 * Converts offset icons by passing the inner icon through the registry and keeping the offset as
 * is.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.OffsetIcon
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.OffsetIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class OffsetIconConverter : ProtocolIconConverter<OffsetIcon, OffsetIconModel> {

  override fun createIcon(model: OffsetIconModel, registry: ProtocolIconRegistry): Icon {
    val icon = registry.createIcon(model.icon)
    return OffsetIcon(model.offset, icon)
  }

  override fun createModel(icon: OffsetIcon, registry: ProtocolIconModelRegistry): IconModel? {
    // If the inner icon has no model, the result is null rather than an offset model without an
    // inner icon.
    return registry.createModel(icon.icon)?.let { OffsetIconModel(icon.offset, it) }
  }
}
