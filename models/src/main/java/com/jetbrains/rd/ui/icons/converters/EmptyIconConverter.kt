/*
 * Maps empty placeholder icons to a model holding only their two dimensions, and back again,
 * without using the registry in either direction.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.util.ui.EmptyIcon
import com.jetbrains.rd.ide.model.EmptyIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class EmptyIconConverter : ProtocolIconConverter<EmptyIcon, EmptyIconModel> {
    /**
     * Height goes in first and width second, matching the order in which createModel stores them
     * in the model.
     */
    override fun createIcon(model: EmptyIconModel, registry: ProtocolIconRegistry): Icon =
            EmptyIcon.create(model.height, model.width)

    override fun createModel(icon: EmptyIcon, registry: ProtocolIconModelRegistry): IconModel =
            EmptyIconModel(icon.iconHeight, icon.iconWidth)
}
