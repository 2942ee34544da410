package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.icons.TextIcon
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.TextIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

/**
 * Converts a text icon: its text and font size.
 */
internal class TextIconConverter : ProtocolIconConverter<TextIcon, TextIconModel> {
  /**
   * Only text and font size cross. Every other setting takes the defaults of the new TextIcon.
   */
  override fun createIcon(model: TextIconModel, registry: ProtocolIconRegistry): Icon = TextIcon(model.text, model.fontSize)

  override fun createModel(icon: TextIcon, registry: ProtocolIconModelRegistry): IconModel = TextIconModel(icon.text, icon.fontSize)
}
