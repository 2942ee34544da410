/*
 * Converts highlight-level coloured icons to a model made of a colour and a base icon model.
 * createIcon builds a ColorizeProxyIcon.Simple around the rebuilt base, not the original class.
 * When the base icon has no model, createModel falls back to a plain colour model, so only the
 * colour survives.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.codeHighlighting.HighlightDisplayLevelColoredIcon
import com.intellij.util.ui.ColorizeProxyIcon
import com.jetbrains.rd.ide.model.ColorIconModel
import com.jetbrains.rd.ide.model.ColorizedIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.colors.toModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

internal class ColorizedIconConverter :  ProtocolIconConverter<HighlightDisplayLevelColoredIcon, ColorizedIconModel> {
    override fun createIcon(model: ColorizedIconModel, registry: ProtocolIconRegistry): Icon = ColorizeProxyIcon.Simple(
            registry.createIcon(model.base),
            model.color.toColor())

    override fun createModel(icon: HighlightDisplayLevelColoredIcon, registry: ProtocolIconModelRegistry): IconModel {
        // The colour is converted first because both the colourised result and the fallback need
        // it.
        val colorModel = icon.color.toModel()
        // A null from the registry goes to the elvis branch, and the result becomes a
        // ColorIconModel that carries no base icon.
        return registry.createModel(icon.icon)?.run {
            ColorizedIconModel(colorModel, this)
        } ?: ColorIconModel(colorModel)
    }

}
