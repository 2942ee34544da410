/*
 * Converts indicator icons to models and back. The empty-icon width, height and color are copied
 * directly. The base icon goes through the registry in each direction, and a null base stays null.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.execution.runners.IndicatorIcon
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.IndicatorIconModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.colors.toModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class IndicatorIconConverter : ProtocolIconConverter<IndicatorIcon, IndicatorIconModel> {

  override fun createIcon(model: IndicatorIconModel, registry: ProtocolIconRegistry): Icon {
    return IndicatorIcon(model.base?.let { registry.createIcon(it) }, model.emptyIconWidth, model.emptyIconHeight, model.color.toColor())
  }

  override fun createModel(icon: IndicatorIcon, registry: ProtocolIconModelRegistry): IconModel {
    return IndicatorIconModel(icon.base?.let { registry.createModel(it) }, icon.emptyIconWidth, icon.emptyIconHeight, icon.color.toModel())
  }
}
