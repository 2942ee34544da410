package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

/**
 * Turns one kind of Swing icon into its icon model and such a model back into an icon. Either
 * direction gives null for what the converter does not handle; nested icons and models go through
 * the registry.
 */
interface ProtocolIconConverter<TIcon : Icon, TModel : IconModel> {
  /**
   * Null lets the registry try the next converter.
   */
  fun createIcon(model: TModel, registry: ProtocolIconRegistry): Icon?

  fun createModel(icon: TIcon, registry: ProtocolIconModelRegistry): IconModel?
}
