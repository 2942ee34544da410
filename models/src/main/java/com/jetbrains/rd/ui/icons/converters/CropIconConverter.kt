/*
 * Converts cropped icons to and from protocol models. The underlying icon is handed to the
 * registry, and only the crop rectangle is copied across. The source icon and its visible region
 * therefore travel together in both directions.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.util.CropIcon
import com.intellij.util.IconUtil
import com.jetbrains.rd.ide.model.CropIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import java.awt.Rectangle
import javax.swing.Icon

class CropIconConverter : ProtocolIconConverter<CropIcon, CropIconModel> {
    override fun createIcon(model: CropIconModel, registry: ProtocolIconRegistry): Icon {
        val icon = registry.createIcon(model.base)
        // The crop rectangle is rebuilt as an AWT Rectangle with the same x, y, width and height
        // as the model.
        return IconUtil.cropIcon(icon, model.crop.let { Rectangle(it.x, it.y, it.width, it.height) })
    }

    /**
     * Yields null whenever the registry cannot model the source icon, so no crop model is ever
     * produced without a base model.
     */
    override fun createModel(icon: CropIcon, registry: ProtocolIconModelRegistry): IconModel? =
        registry.createModel(icon.sourceIcon)?.let { baseIconModel ->
            CropIconModel(
                    baseIconModel,
                    icon.crop.let { RectangleModel(it.x, it.y, it.width, it.height) })
        }
}
