/*
 * Supplies image data for a protocol icon, preferring a local loader and falling back to image
 * bodies in an atomically shared ImageIconSources. loadImage asks the local loader first. Only
 * when that gives nothing does loadImageFromSources set wasRequested, try candidate paths for each
 * scale, dark and stroke variant, and decode the first matching SVG or raster body for the scale
 * context. Missing sources or no matching candidate produce a placeholder drawn from the Unknown
 * toolbar icon, and other failures are logged and give null, but cancellation is rethrown. Path,
 * coords, flags and class loader checks come from the local loader when one exists.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.icons.EmptyImageDataLoaderDescriptor
import com.intellij.ui.icons.IconTransform
import com.intellij.ui.icons.ImageDataLoader
import com.intellij.ui.icons.LoadIconParameters
import com.intellij.ui.icons.convertImage
import com.intellij.ui.icons.createImageDescriptorTransformListWithSizeSpecialization
import com.intellij.ui.icons.loadRasterImage
import com.intellij.ui.paint.PaintUtil
import com.intellij.ui.scale.DerivedScaleType
import com.intellij.ui.scale.ScaleContext
import com.intellij.ui.svg.SvgCacheClassifier
import com.intellij.ui.svg.loadSvg
import com.intellij.util.IconUtil
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.IconSource
import com.jetbrains.rd.ide.model.ImageIconModelId
import com.jetbrains.rd.ide.model.ImageIconSources

import java.awt.Image
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

/**
 * Loads an [Image] using a list of [IconSource] or using a local [ImageDataLoader] if it was provided.
 */
class ProtocolImageDataLoader(
  private val id: ImageIconModelId,
  val imageSources: AtomicReference<ImageIconSources>,
  private val localLoader: ImageDataLoader?,
  private val width: Int,
  private val height: Int,
  private val imageFlags: Int
): ImageDataLoader {
  private val localUrl: URL? = localLoader?.url

  override fun getUrl(): URL? = localUrl

  /**
   * The count is 0 while the shared reference holds no sources and 1 once it does; it does not
   * count later replacements.
   */
  fun getModificationCount(): Int = if (imageSources.get() == null) 0 else 1

  /**
   * Set only by loadImageFromSources, so it becomes true once a load could not be served by the
   * local loader.
   */
  var wasRequested: Boolean = false
    private set

  override fun getPath(): String = localLoader?.path ?: id.path

  override fun getCoords(): Pair<String, ClassLoader>? = localLoader?.coords

  /**
   * The flags are combined with a bitwise OR; without a local loader only imageFlags remain.
   */
  override fun getFlags(): Int {
    val localFlags = localLoader?.flags ?: 0
    return localFlags or imageFlags
  }

  override fun loadImage(parameters: LoadIconParameters, scaleContext: ScaleContext): Image? {
    val fromLocal = localLoader?.loadImage(parameters, scaleContext)
    if (fromLocal != null) {
      if (imageSources.get() != null) {
        LOG.debug { "Icon sources were not needed for $id" }
      }
      return fromLocal
    }
    return loadImageFromSources(scaleContext, parameters)
  }

  /**
   * The patched copy shares the same AtomicReference, so sources set later are seen by both
   * loaders. With no local loader, or when it cannot patch, the result is null.
   */
  override fun patch(transform: IconTransform): ImageDataLoader? {
    val patchedLocal = localLoader?.patch(transform)
    if (patchedLocal != null) {
      return ProtocolImageDataLoader(id, imageSources, patchedLocal, width, height, imageFlags)
    }
    return null
  }

  override fun isMyClassLoader(classLoader: ClassLoader): Boolean = localLoader?.isMyClassLoader(classLoader) ?: false

  override fun serializeToByteArray(): EmptyImageDataLoaderDescriptor = EmptyImageDataLoaderDescriptor

  private fun loadImageFromSources(ctx: ScaleContext, parameters: LoadIconParameters): Image? = runCatching {
    wasRequested = true

    // When no sources have been set, a placeholder of the requested size is returned instead of
    // decoding anything.
    val iconSources = imageSources.get() ?: return@runCatching createPlaceholderImage(ctx)

    val originalPath = iconSources.originalPath
    // remove extension from path
    val lastDotIndex = originalPath.lastIndexOf('.')
    // For example, "icons/run_dark.svg" gives path "icons/run_dark" and extension "svg", while
    // "icons/run" keeps the whole path and defaults the extension to "svg".
    val path = if (lastDotIndex == -1) originalPath else originalPath.substring(0, lastDotIndex)
    val extension = if (lastDotIndex == -1) "svg" else originalPath.substring(lastDotIndex + 1)

    // Candidates are tried in list order, and the first one that has a source with a non-null body
    // and decodes without an IOException wins.
    for (descriptor in createImageDescriptorTransformListWithSizeSpecialization(
      originalPath,
      parameters.isDark,
      parameters.isStroke,
      ctx,
      width,
      height
    )) {
      val image = try {
        val pathTransform = descriptor.pathTransform(path, extension)
        // A candidate with no matching source path or no body moves on to the next descriptor
        // rather than failing.
        val iconSource = iconSources.sources.find { it.path == pathTransform } ?: continue
        val body = iconSource.body ?: continue
        ByteArrayInputStream(body).use {
          if (descriptor.isSvg) {
            val cacheClassifier = SvgCacheClassifier(descriptor.scale, parameters.isDark, parameters.isStroke)
            loadSvg(iconSource.path, it, descriptor.scale, cacheClassifier, parameters.colorPatcher)
          }
          else {
            loadRasterImage(it)
          }
        }
      }
      catch (_: IOException) {
        continue
      }

      return@runCatching convertImage(image, parameters.filters, ctx, !descriptor.isSvg, descriptor.scale)
    }

    LOG.warn("Unable to create an image for icon $originalPath")
    createPlaceholderImage(ctx)
  }.onFailure { e ->
    if (e is CancellationException) {
      throw e
    }
    LOG.error("Path ${id.path}. Exception $e")
  }.getOrNull()

  override fun toString(): String {
    val sourcePaths = imageSources.get()?.sources?.map { it.path } ?: emptyList()
    return "ProtocolImageDataLoader(originalPath='${id.path}', flags=$flags, sources=${sourcePaths}, localLoader=${localLoader})"
  }

  private fun createPlaceholderImage(ctx: ScaleContext): Image? {
    // A non-positive width or height means no placeholder can be drawn, so null is returned.
    if (width <= 0 || height <= 0) return null

    val imageWidth = width
    val imageHeight = height

    val pixScale = ctx.getScale(DerivedScaleType.PIX_SCALE).toFloat()
    val userScale = ctx.getScale(DerivedScaleType.EFF_USR_SCALE).toFloat()
    val result = ImageUtil.createImage(
      ctx,
      imageWidth.toDouble() * userScale,
      imageHeight.toDouble() * userScale,
      BufferedImage.TYPE_INT_ARGB,
      PaintUtil.RoundingMode.ROUND
    )

    val unknownIcon = AllIcons.Toolbar.Unknown
    // The scale factor fits the Unknown icon to the canvas width. For example, width 16 at user
    // scale 2 with a 16-pixel-wide icon gives factor 2, which fills the 32-pixel canvas.
    IconUtil.scale(unknownIcon, null, imageWidth * userScale / unknownIcon.iconWidth).paintIcon(null, result.graphics, 0, 0)

    // The placeholder is converted with no filters, at the pixel scale of the context.
    return convertImage(result, emptyList(), ctx, false, pixScale)
  }

  companion object {
    private val LOG = Logger.getInstance(ProtocolImageDataLoader::class.java)
  }
}
