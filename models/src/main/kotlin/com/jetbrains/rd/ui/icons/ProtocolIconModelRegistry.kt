package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.swing.Icon

/**
 * Makes icon models from Swing icons: each icon goes to the converters in turn, the first model
 * wins. Models that carry image data are kept per icon and get an identity of their own, by which
 * the other side keeps the icon it makes. A light registry leaves image bytes out of image models.
 */
class ProtocolIconModelRegistry(
  private val converters: List<ProtocolIconConverter<Icon, IconModel>>,
  val forceLightModel: Boolean = false
) {
  /**
   * Keyed by identity, so equal but distinct icons get separate models. Synchronized because the
   * registry is shared between threads.
   */
  private val models = Collections.synchronizedMap(IdentityHashMap<Icon, IconModel>())
  /**
   * Identities start at 1 and are never reused.
   */
  private val nextIdentity = AtomicLong(1)

  /**
   * The model of [icon], or null when no converter takes it.
   */
  fun createModel(icon: Icon): IconModel? {
    for (converter in converters) {
      // Converter order matters: the first non-null model wins.
      converter.createModel(icon, this)?.let { return it }
    }
    return null
  }

  /**
   * The factory runs only for an icon without a model yet. It receives a new identity, and the
   * model is kept for the registry's life.
   */
  fun cacheModel(icon: Icon, factory: (Long) -> IconModel): IconModel =
    models[icon] ?: factory(nextIdentity.getAndIncrement()).also { models[icon] = it }

  companion object {
    /**
     * Built on first use with the default converters. This instance is never light.
     */
    private val shared by lazy { ProtocolIconModelRegistry(ProtocolIconRegistry.defaultConverters()) }

    fun getInstance(): ProtocolIconModelRegistry = shared
  }
}

/**
 * The icon model of this icon, or null when no converter takes it.
 */
fun Icon.toModel(): IconModel? = ProtocolIconModelRegistry.getInstance().createModel(this)
