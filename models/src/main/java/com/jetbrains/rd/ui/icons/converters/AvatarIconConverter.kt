/*
 * Converts avatar icons to protocol models and back, one branch for each of three presentation
 * kinds: palette-based, full project with a path, and project with a fixed index. Target size and
 * arc ratio pass through unchanged in both directions, so only the presentation needs per-kind
 * handling. An unrecognised presentation on either side throws through error instead of returning
 * null. The palette itself is never sent.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ide.FixedProjectAvatarPresentation
import com.intellij.ide.FullProjectAvatarPresentation
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.ui.AvatarIcon
import com.intellij.util.ui.AvatarPalette
import com.intellij.util.ui.PaletteAvatarPresentation
import com.jetbrains.rd.ide.model.AvatarIconModel
import com.jetbrains.rd.ide.model.FixedProjectAvatarIconPresentationModel
import com.jetbrains.rd.ide.model.FullProjectAvatarIconPresentationModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.PaletteAvatarIconPresentationModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import java.nio.file.InvalidPathException
import java.nio.file.Path
import javax.swing.Icon
import kotlin.io.path.invariantSeparatorsPathString

internal class AvatarIconConverter :  ProtocolIconConverter<AvatarIcon, AvatarIconModel> {
    override fun createIcon(model: AvatarIconModel, registry: ProtocolIconRegistry): Icon = AvatarIcon(
            model.targetSize,
            model.arcRatio,
            when(val presentation = model.presentation) {
                is PaletteAvatarIconPresentationModel -> PaletteAvatarPresentation(
                        presentation.gradientSeed,
                        presentation.avatarName,
                        AvatarPalette)
                is FullProjectAvatarIconPresentationModel -> try {
                    // Path.of throws InvalidPathException when the received path string cannot be
                    // turned into a path on this system; the catch below handles that.
                    FullProjectAvatarPresentation(presentation.name, Path.of(presentation.path))
                }
                catch (e: InvalidPathException) {
                    // The bad path is logged as a warning only. Icon creation still succeeds with
                    // a fixed presentation at index 0 that keeps the project name.
                    logger<AvatarIconConverter>().warn(e)
                    FixedProjectAvatarPresentation(presentation.name, 0)
                }
                is FixedProjectAvatarIconPresentationModel -> FixedProjectAvatarPresentation(presentation.name, presentation.fixedIndex)
                else -> error("unknown palette type $presentation")
            })

    override fun createModel(icon: AvatarIcon, registry: ProtocolIconModelRegistry): IconModel = icon.presentation.let { presentation ->
        when(presentation){
            is PaletteAvatarPresentation -> presentation.apply {
                // The model has no palette field, and createIcon always rebuilds with
                // AvatarPalette. Any other palette would be silently replaced, so the mismatch is
                // reported here while conversion goes on.
                logger<AvatarIconConverter>().assertTrue(palette is AvatarPalette, "unknown palette type ${palette::class.java.canonicalName}")
            }.run {
                // Inside run the receiver is the presentation, so gradientSeed and name are its
                // own properties.
                PaletteAvatarIconPresentationModel(gradientSeed, name)
            }
            is FullProjectAvatarPresentation -> FullProjectAvatarIconPresentationModel(presentation.name, presentation.path.invariantSeparatorsPathString)
            is FixedProjectAvatarPresentation -> FixedProjectAvatarIconPresentationModel(presentation.name, presentation.fixedIndex)
            else -> error("unknown presentation type ${presentation::class.java.canonicalName}")
        }
    }.let { presentationModel ->
        AvatarIconModel(icon.targetSize, icon.arcRatio, presentationModel)
    }
}
