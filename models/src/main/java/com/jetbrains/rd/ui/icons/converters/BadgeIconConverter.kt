/*
 * Converts badge icons, a base icon plus a coloured dot or rectangle badge, to protocol models and
 * back. The base icon is converted recursively, the colour goes through the platform colour
 * helpers, and the shape is matched against the two known provider kinds. An unknown shape is
 * logged as an error and gives null rather than an exception. In createModel, a base icon with no
 * model or a paint that is not a Color also gives null.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.ui.BadgeDotProvider
import com.intellij.ui.BadgeIcon
import com.intellij.ui.BadgeRectProvider
import com.jetbrains.rd.ide.model.BadgeDotProviderModel
import com.jetbrains.rd.ide.model.BadgeIconModel
import com.jetbrains.rd.ide.model.BadgeRectProviderModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.colors.toModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import com.jetbrains.rd.ui.icons.fromModel
import java.awt.Color
import javax.swing.Icon

internal class BadgeIconConverter :  ProtocolIconConverter<BadgeIcon, BadgeIconModel>  {
        override fun createIcon(model: BadgeIconModel, registry: ProtocolIconRegistry): Icon? {
            // The nested base icon is rebuilt through fromModel; the registry parameter is not
            // used in this method.
            val icon = fromModel(model.icon)
            val color = model.color.toColor()
            val badgeShapeProvider = when (val provider = model.provider) {
                is BadgeDotProviderModel -> {
                    BadgeDotProvider(provider.x, provider.y, provider.radius, provider.border)
                }
                is BadgeRectProviderModel -> {
                    BadgeRectProvider(provider.arc, provider.top, provider.left, provider.right, provider.bottom, provider.border)
                }
                else -> {
                    // The whole badge is dropped with null. It is never drawn without a shape.
                    thisLogger().error("Unknown BadgeIconProviderModel. " + model.provider)
                    return null
                }
            }
            return BadgeIcon(icon, color, badgeShapeProvider)
        }

        override fun createModel(icon: BadgeIcon, registry: ProtocolIconModelRegistry): IconModel? {
            // Each of these three steps returns null early, so a badge gets a model only if its
            // base icon, paint and colour all convert.
            val iconModel = registry.createModel(icon.icon) ?: return null
            // Only a plain AWT Color can be encoded. A gradient or any other Paint leaves the
            // badge without a model.
            val awtColor = icon.paint as? Color ?: return null
            val colorModel = awtColor.toModel() ?: return null
            val badgeProviderModel = when (val provider = icon.provider) {
                is BadgeDotProvider ->
                    BadgeDotProviderModel(provider.x,
                        provider.y,
                        provider.radius,
                        provider.border)
                is BadgeRectProvider ->
                    BadgeRectProviderModel(provider.arc,
                        provider.top,
                        provider.left,
                        provider.right,
                        provider.bottom,
                        provider.border)
                else -> {
                    // The provider's runtime class is logged to show which shape kind is
                    // unsupported.
                    thisLogger().error("Unknown BadgeIconProvider. " + icon.provider::class.java)
                    return null
                }
            }
            return BadgeIconModel(iconModel, colorModel, badgeProviderModel)
        }

}
