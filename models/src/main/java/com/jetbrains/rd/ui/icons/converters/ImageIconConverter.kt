/*
 * Converts platform image icons to protocol icon models and back. createIcon takes a plain or
 * custom image model and resolves the local icon by plugin, module and path. When that local icon
 * is a cached image icon, it caches a protocol-backed copy in the registry under the model
 * identity, then applies the custom model's scale and color filter. createModel does the reverse:
 * it caches one image model per icon, attaches image bytes only for icons outside the core and the
 * listed frontend plugins, and wraps the model in a custom model when a scale or color filter is
 * set. Subclasses hook into caching and source loading through the three open methods, which do
 * nothing by default.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.ui.IconManager
import com.intellij.ui.icons.CachedImageIcon
import com.intellij.ui.icons.createCommonImagePathTransforms
import com.intellij.util.ColorFilter
import com.intellij.util.IconUtil
import com.intellij.util.io.URLUtil
import com.jetbrains.rd.ide.model.ColorFilterModel
import com.jetbrains.rd.ide.model.CustomImageIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.IconSource
import com.jetbrains.rd.ide.model.ImageIconModel
import com.jetbrains.rd.ide.model.ImageIconModelId
import com.jetbrains.rd.ide.model.ImageIconSources
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.colors.toModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import java.io.IOException
import java.net.URL
import java.util.concurrent.atomic.AtomicReference
import javax.swing.Icon

internal val logger = Logger.getInstance(ImageIconConverter::class.java)

/**
 * Plugins whose icons get no image sources in createImageIconModel, the same as the core
 * "com.intellij" id.
 */
private val FRONTEND_PLUGINS_WITH_ICONS = setOf(
  "org.intellij.plugins.markdown",
  "org.jetbrains.plugins.terminal"
)

abstract class ImageIconConverter : ProtocolIconConverter<Icon, IconModel> {

  // Called from createModel only when the registry built the model during that call and the model
  // has no image sources.
  protected open fun cacheIconModelIfNeeded(model: ImageIconModel, icon: CachedImageIcon) {
    // default implementation does nothing
  }

  // Called from createCachedIcon only when the incoming model had no image sources; the loader
  // passed in is the one the new icon reads through.
  protected open fun loadIconSourcesIfNeeded(model: ImageIconModel, icon: CachedImageIcon, loader: ProtocolImageDataLoader) {
    // default implementation does nothing
  }

  // Called only when the registry returned an icon it already held and that icon's loader is a
  // ProtocolImageDataLoader, so a repeated model can refresh its sources.
  protected open fun updateIconSourcesIfNeeded(model: ImageIconModel, icon: CachedImageIcon, loader: ProtocolImageDataLoader) {
    // default implementation does nothing
  }

  override fun createIcon(model: IconModel, registry: ProtocolIconRegistry): Icon? {
    val imageModel = when (model) {
      is ImageIconModel -> model
      is CustomImageIconModel -> model.model
      else -> return null
    }

    // A local icon that is not a cached image icon is returned unchanged, skipping registry
    // caching and the custom scale and filter.
    val localIcon = findLocalIcon(imageModel.id)
    if (localIcon !is CachedImageIcon) {
      return localIcon
    }

    // Becomes true only if the registry runs the factory lambda, that is, when no icon was cached
    // yet for this identity.
    var needUpdateModel = false
    val icon = registry.cacheIcon(imageModel.id.identity) { _ ->
      needUpdateModel = true
      createCachedIcon(imageModel, localIcon)
    }

    if (!needUpdateModel && icon is CachedImageIcon) {
      (icon.originalLoader as? ProtocolImageDataLoader)?.let {
        updateIconSourcesIfNeeded(imageModel, icon, it)
      }
    }

    var result: Icon = icon

    // The scale applies only while the result is still a cached image icon. The color filter runs
    // after it, on whatever icon results.
    if (model is CustomImageIconModel) {
      model.initialScale?.let { scale ->
        (result as? CachedImageIcon)?.let { result = it.scale(scale) }
      }
      model.colorFilter?.let { colorFilter ->
        result = IconUtil.colorize(result, colorFilter.color.toColor(), colorFilter.keepGray)
      }
    }

    return result
  }

  private fun createCachedIcon(iconModel: ImageIconModel, localIcon: CachedImageIcon): CachedImageIcon {
    // The model's sources, which may be null, go into an AtomicReference next to the local icon's
    // loader, so the loader can receive sources later.
    val loader = ProtocolImageDataLoader(iconModel.id,
                                         AtomicReference(iconModel.imageSources),
                                         localIcon.originalLoader,
                                         iconModel.width, iconModel.height, iconModel.flags)
    val icon = CachedImageIcon(loader)
    if (iconModel.imageSources == null) {
      loadIconSourcesIfNeeded(iconModel, icon, loader)
    }

    return icon
  }

  override fun createModel(icon: Icon, registry: ProtocolIconModelRegistry): IconModel? {
    if (icon !is CachedImageIcon) return null

    // Becomes true only if the registry runs the factory, so source caching happens once per newly
    // built model.
    var needCacheSources = false
    var imageModel = registry.cacheModel(icon) {
      needCacheSources = true
      createImageIconModel(it, icon)
    } as? ImageIconModel ?: return null

    // In light mode the returned copy drops the sources, while id, size and flags are kept.
    if (registry.forceLightModel && imageModel.imageSources != null) {
      imageModel = ImageIconModel(imageModel.id, imageModel.width, imageModel.height, imageModel.flags, null)
    }

    if (needCacheSources && imageModel.imageSources == null) {
      cacheIconModelIfNeeded(imageModel, icon)
    }

    val objScale = icon.objScale
    val localFilterSupplier = icon.localFilterSupplier
    val colorFilterModel = (localFilterSupplier?.filter as? ColorFilter)?.let {
      ColorFilterModel(it.color.toModel(), it.keepGray)
    }
    // For example, objScale 2.0 with no color filter gives CustomImageIconModel(imageModel, 2.0f,
    // null). With neither set, the plain model is returned.
    return if (objScale == null && colorFilterModel == null) {
      imageModel
    }
    else {
      CustomImageIconModel(imageModel, objScale?.toFloat(), colorFilterModel)
    }
  }

  companion object {

    /**
     * Reads every path variant from createCommonImagePathTransforms using the icon URL's protocol,
     * host and port. The name comes from expUIPath, then originalPath, then the URL path, then a
     * fixed fallback. Variants that fail with IOException are skipped.
     */
    fun createImageSources(identity: Long, icon: CachedImageIcon): ImageIconSources {
      val url = icon.url
      val iconPath = url?.path
      val originalPath = icon.expUIPath ?: icon.originalPath ?: run {
        val fallback = iconPath ?: "protocol_icon_no_path.svg"
        logger.warn("originalPath is null, using $fallback as a fallback")
        fallback
      }

      // For a jar URL only the part after the split is kept; otherwise the path is used as it
      // stands.
      val namePathSplit = URLUtil.splitJarUrl(originalPath)
      val path = namePathSplit?.second ?: originalPath
      val name = FileUtilRt.getNameWithoutExtension(path)
      // A blank extension defaults to "svg".
      val ext = FileUtilRt.getExtension(path).ifBlank { "svg" }

      val effectivePath = iconPath
      // With no URL there is nothing to read, so the list is empty.
      val filteredSources = if (effectivePath != null) {
        val extension = effectivePath.substringAfterLast(".")
        val pathWithoutExt = effectivePath.substringBeforeLast(".")

        if (logger.isTraceEnabled) {
          logger.trace("loading sources for: path=$path, name=$name, ext=$ext, effectivePath=$effectivePath")
        }

        val sources = mutableListOf<IconSource>()
        for (transform in createCommonImagePathTransforms(path)) {
          val sourcePath = transform(pathWithoutExt, extension)
          val sourceName = transform(name, ext)
          // url is non-null here, because effectivePath came from url?.path.
          val fileUrl = URL(url!!.protocol, url.host, url.port, sourcePath)
          val source = try {
            IconSource(sourceName, fileUrl.readBytes())
          }
          catch (e: IOException) {
            logger.trace(e)
            null
          }
          source?.let { sources.add(it) }
        }
        sources
      }
      else {
        listOf()
      }

      // An empty result is logged at debug level for icons of at most 1x1, and as an error
      // otherwise. The sources object is returned in both cases.
      if (filteredSources.isEmpty()) {
        val message = "Failed to read icon: '$path': $url, ${icon.originalLoader.coords}"
        if (icon.iconWidth <= 1 && icon.iconHeight <= 1) {
          // expected empty icon
          logger.debug { "$message. Real icon is empty." }
        }
        else {
          logger.error(message)
        }
      }
      return ImageIconSources(identity, path, filteredSources)
    }

    /**
     * Without loader coords, plugin and module stay null and sources are always read. With coords,
     * the plugin and module come from the coords class through IconManager.
     */
    private fun createImageIconModel(identity: Long, icon: CachedImageIcon): ImageIconModel {
      val coords = icon.originalLoader.coords
      if (coords == null) {
        val iconSources = createImageSources(identity, icon)
        val originalPath = icon.expUIPath ?: icon.originalPath ?: iconSources.originalPath
        val iconPath = icon.url?.path
        logger.warn("creating model without coords: originalPath=$originalPath, icon.url.path=$iconPath")
        val imageIconId = ImageIconModelId(identity, originalPath, null, null)
        return ImageIconModel(
          imageIconId,
          icon.iconWidth,
          icon.iconHeight,
          icon.imageFlags, iconSources)
      }

      val (coordsPath, cls) = coords
      val (pluginId, module) = IconManager.getInstance().getPluginAndModuleId(cls)
      val iconPath = icon.expUIPath ?: icon.originalPath ?: coordsPath

      // Sources are read only when the plugin is neither "com.intellij" nor in
      // FRONTEND_PLUGINS_WITH_ICONS; otherwise they stay null.
      val imageSources = if (pluginId != "com.intellij" && pluginId !in FRONTEND_PLUGINS_WITH_ICONS) createImageSources(identity, icon) else null

      if (logger.isTraceEnabled) {
        logger.trace("creating model for: path=$iconPath, pluginId=$pluginId, moduleId=$module, hasSources: ${imageSources != null}")
      }
      val imageIconModelId = ImageIconModelId(identity, iconPath, pluginId, module)
      return ImageIconModel(imageIconModelId, icon.iconWidth, icon.iconHeight, icon.imageFlags, imageSources)
    }

    /**
     * Uses the AllIcons class loader when the id has no plugin or IconManager returns no loader
     * for that plugin and module.
     */
    fun findLocalIcon(modelId: ImageIconModelId): Icon {
      val iconManager = IconManager.getInstance()
      val plugin = modelId.plugin
      val classLoader = if (plugin != null) {
        iconManager.getClassLoader(plugin, modelId.module) ?: AllIcons::class.java.classLoader
      }
      else {
        AllIcons::class.java.classLoader
      }
      return iconManager.getIcon(modelId.path, classLoader)
    }
  }
}
