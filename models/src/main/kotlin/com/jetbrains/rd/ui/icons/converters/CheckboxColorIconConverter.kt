package com.jetbrains.rd.ui.icons.converters

import com.intellij.util.ui.CheckboxIcon
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.ide.model.CheckboxColorIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.colors.toModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

/**
 * Converts a colored check box icon: its color and whether it is ticked. The size is not part of the
 * model; the icon is made at the usual 14 pixels.
 */
internal class CheckboxColorIconConverter : ProtocolIconConverter<CheckboxIcon.WithColor, CheckboxColorIconModel> {
  /**
   * JBUI.scale makes the 14 pixels follow the UI scale, for example 28 pixels at 200%.
   */
  override fun createIcon(model: CheckboxColorIconModel, registry: ProtocolIconRegistry): Icon =
    CheckboxIcon.WithColor(JBUI.scale(14), model.color.toColor(), model.selected)

  /**
   * The icon's size is dropped, so a round trip always yields the scaled 14-pixel icon.
   */
  override fun createModel(icon: CheckboxIcon.WithColor, registry: ProtocolIconModelRegistry): IconModel =
    CheckboxColorIconModel(icon.color.toModel(), icon.isSelected)
}
