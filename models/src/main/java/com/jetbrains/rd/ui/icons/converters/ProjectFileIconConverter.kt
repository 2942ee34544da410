/*
 * Converts project file icons to protocol models and back. createModel turns image icon data into
 * a ProjectFileIconModel holding its raw bytes and an SVG flag, and caches it through the model
 * registry. Icons whose data is not image data, or whose bytes cannot be read, become a size-only
 * model with null data. createIcon reverses this: null data gives an empty icon of the model size,
 * and otherwise RecentProjectIconHelper decodes the bytes and the registry caches the result under
 * the data's identity.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ide.ImageIconData
import com.intellij.ide.ProjectFileIcon
import com.intellij.ide.RecentProjectIconHelper
import com.intellij.ide.isSvg
import com.intellij.util.ui.EmptyIcon
import com.jetbrains.rd.ide.model.IconDataModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.ProjectFileIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry

import java.io.IOException

import javax.swing.Icon

class ProjectFileIconConverter: ProtocolIconConverter<ProjectFileIcon, ProjectFileIconModel> {
  override fun createIcon(model: ProjectFileIconModel, registry: ProtocolIconRegistry): Icon {
    val data = model.data
    return if (data == null) {
      EmptyIcon.create(model.size)
    }
    else {
      registry.cacheIcon(data.identity) { createIconFromData(data, model, it) }
    }
  }

  override fun createModel(icon: ProjectFileIcon, registry: ProtocolIconModelRegistry): IconModel? {
    val imageData = icon.iconData as? ImageIconData ?: return ProjectFileIconModel(icon.iconData.iconSize, null)
    return registry.cacheModel(icon) { createModelFromImageData(imageData, icon, it) }
  }

  private fun createIconFromData(model: IconDataModel, protocolModel: ProjectFileIconModel, id: Long): Icon {
    return RecentProjectIconHelper.createIcon(model.data, model.isSvg, protocolModel.size)
  }

  private fun createModelFromImageData(imageIconData: ImageIconData, icon: ProjectFileIcon, id: Long): IconModel {
    val data: ByteArray = try {
      imageIconData.data
    }
    catch (e: IOException) {
      // An unreadable image falls back to a model with no data, which createIcon then renders as
      // an empty icon of the same size.
      return ProjectFileIconModel(icon.iconData.iconSize, null)
    }

    return ProjectFileIconModel(imageIconData.iconSize, IconDataModel(id, isSvg(imageIconData), data))
  }
}
