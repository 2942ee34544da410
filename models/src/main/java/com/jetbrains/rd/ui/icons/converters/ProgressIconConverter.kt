/*
 * Maps the default animated progress icon to a model that carries no data, and back. Every model
 * yields the shared AnimatedIcon.Default.INSTANCE, and every such icon yields a new empty model.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.AnimatedIcon
import com.jetbrains.rd.ide.model.AnimatedProgressIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class ProgressIconConverter : ProtocolIconConverter<AnimatedIcon.Default, AnimatedProgressIconModel> {

  override fun createIcon(model: AnimatedProgressIconModel, registry: ProtocolIconRegistry): Icon? {
    return AnimatedIcon.Default.INSTANCE
  }

  override fun createModel(icon: AnimatedIcon.Default, registry: ProtocolIconModelRegistry): IconModel {
    return AnimatedProgressIconModel()
  }
}
