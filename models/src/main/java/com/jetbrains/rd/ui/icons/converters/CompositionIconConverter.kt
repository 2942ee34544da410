/*
 * Converts layered icons to a model of sub-icon models with per-layer horizontal and vertical
 * shifts, and back again. createIcon gives layer i the sub-node, hShift and vShift found at index
 * i of the model.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.LayeredIcon
import com.jetbrains.rd.ide.model.CompositionIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry

internal class CompositionIconConverter :  ProtocolIconConverter<LayeredIcon, CompositionIconModel> {
    override fun createIcon(model: CompositionIconModel, registry: ProtocolIconRegistry): LayeredIcon {
        // The layer count equals the number of sub-nodes. hShifts and vShifts must have at least
        // that many entries, or the indexed reads below throw.
        val result = LayeredIcon(model.subNodes.size)
        model.subNodes
            .map { registry.createIcon(it) }
            .forEachIndexed { subNodeIndex, subNodeIcon ->
                result.setIcon(
                    subNodeIcon,
                    subNodeIndex,
                    model.hShifts[subNodeIndex],
                    model.vShifts[subNodeIndex]
                )
            }
        return result
    }

    override fun createModel(icon: LayeredIcon, registry: ProtocolIconModelRegistry): IconModel = CompositionIconModel(
        icon.allLayers.filterNotNull().mapNotNull { registry.createModel(it) },
        icon.allLayers.indices.map { icon.getVShift(it) },
        icon.allLayers.indices.map { icon.getHShift(it) }
    )


}
