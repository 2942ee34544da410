/*
 * Converts colour-swatch icons to a model that holds only their colour. On the way back the swatch
 * is rebuilt at a fixed size.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.util.ui.ColorIcon
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.ide.model.ColorIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.colors.toModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

internal class ColorIconConverter :  ProtocolIconConverter<ColorIcon, ColorIconModel> {
    /**
     * Size is not part of the model, so every rebuilt swatch is 16 by 13 before JBUI scaling,
     * whatever the source size was.
     */
    override fun createIcon(model: ColorIconModel, registry: ProtocolIconRegistry): Icon =
        ColorIcon(
            JBUI.scale(16),
            JBUI.scale(13),
            model.color.toColor(),
            false
        )

    /**
     * When iconColor is null, !! throws NullPointerException, so such an icon fails the conversion
     * rather than returning null.
     */
    override fun createModel(icon: ColorIcon, registry: ProtocolIconModelRegistry): IconModel =
        ColorIconModel(icon.iconColor?.run { toModel() }!!)
}
