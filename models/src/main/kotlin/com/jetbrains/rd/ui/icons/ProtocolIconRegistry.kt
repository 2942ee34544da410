package com.jetbrains.rd.ui.icons

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.converters.AquaIconConverter
import com.jetbrains.rd.ui.icons.converters.ImageIconConverter
import com.jetbrains.rd.ui.icons.converters.RdUiCompositeIconConverter
import java.util.concurrent.ConcurrentHashMap
import javax.swing.Icon

/**
 * Makes Swing icons from icon models: each model goes to the converters in turn, the first icon
 * wins. Icons made from image data are kept by the identity the sending side gave them, so the same
 * image is decoded once.
 */
class ProtocolIconRegistry(private val converters: List<ProtocolIconConverter<Icon, IconModel>>) {
  /**
   * Icons are kept for the registry's life and never evicted.
   */
  private val icons = ConcurrentHashMap<Long, Icon>()

  /**
   * The icon of [model]; a model that no converter takes shows as the unknown icon.
   */
  fun createIcon(model: IconModel): Icon {
    for (converter in converters) {
      converter.createIcon(model, this)?.let { return it }
    }
    // Never returns null. An unknown model is logged and shown as the toolbar's unknown icon.
    LOG.warn("No icon for $model")
    return AllIcons.Toolbar.Unknown
  }

  /**
   * getOrPut on a ConcurrentHashMap may run the factory more than once under contention, but only
   * one icon is stored per identity.
   */
  fun cacheIcon(identity: Long, factory: (Long) -> Icon): Icon = icons.getOrPut(identity) { factory(identity) }

  companion object {
    private val LOG = Logger.getInstance(ProtocolIconRegistry::class.java)

    /** The converters of this side, the image converter before the composite one. */
    fun defaultConverters(): List<ProtocolIconConverter<Icon, IconModel>> =
      listOf(AquaIconConverter(), object : ImageIconConverter() {}, RdUiCompositeIconConverter())

    /**
     * Built on first use and shared by every caller of fromModel.
     */
    private val shared by lazy { ProtocolIconRegistry(defaultConverters()) }

    fun getInstance(): ProtocolIconRegistry = shared
  }
}

/**
 * The Swing icon of this model.
 */
fun IconModel.fromModel(): Icon = ProtocolIconRegistry.getInstance().createIcon(this)

/**
 * Without a distinct JVM name, this function and the extension above compile to the same static
 * signature and clash.
 */
@JvmName("iconFromModel")
fun fromModel(model: IconModel): Icon = model.fromModel()
