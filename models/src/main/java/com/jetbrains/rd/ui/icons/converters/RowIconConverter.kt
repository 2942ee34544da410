/*
 * Maps row icons to and from RowIconModel by converting each sub-icon through the registry. When
 * building the model, any sub-icon the registry cannot convert is dropped, so the model may hold
 * fewer entries than the row.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.icons.RowIcon
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RowIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class RowIconConverter : ProtocolIconConverter<RowIcon, RowIconModel> {
  override fun createIcon(model: RowIconModel, registry: ProtocolIconRegistry): Icon =
    model.subNodes.map { registry.createIcon(it) }.toTypedArray().let { com.intellij.ui.RowIcon(*it) }

  override fun createModel(icon: RowIcon, registry: ProtocolIconModelRegistry): IconModel =
    RowIconModel(icon.allIcons.mapNotNull { registry.createModel(it) })
}
