/*
 * Turns an icon into a protocol model only when its runtime class's canonical name matches a fixed
 * macOS file icon class. In that case it sends the model of the generic any-type file icon in its
 * place. It never rebuilds an icon from a model.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.icons.AllIcons
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import com.jetbrains.rd.ui.icons.toModel
import javax.swing.Icon

private const val osxFileIconName = "com.apple.laf.AquaIcon.FileIcon"
/**
 * If the icon's class is exactly `com.apple.laf.AquaIcon.FileIcon`,
 * the model of `com.intellij.icons.AllIcons.FileTypes.Any_type` is passed instead.
 */
internal class AquaIconConverter :  ProtocolIconConverter<Icon, IconModel> {
    override fun createIcon(model: IconModel, registry: ProtocolIconRegistry): Icon? = null

    /**
     * The check compares exact canonical names, so subclasses and every other class get null.
     */
    override fun createModel(icon: Icon, registry: ProtocolIconModelRegistry): IconModel? = when(icon::class.java.canonicalName) {
        osxFileIconName -> AllIcons.FileTypes.Any_type.toModel()
        else -> null
    }
}
