/*
 * Turns protocol key models into platform TextAttributesKey objects, caching one result per model.
 * The first register call walks every ColorSettingsPage's attribute descriptors before any key is
 * looked up or created, so register is the entry point. getOrCreateKey resolves a model's fallback
 * model first, recursively. The resolved fallback is attached to the new key unless the platform
 * already holds a key with a fallback under that external name.
 */
package com.jetbrains.rd.platform.daemon

import com.intellij.application.options.colors.ColorSettingsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.options.colors.ColorSettingsPage
import com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributesKey
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel

class TextAttributesKeysStorage {
  /**
   * Keyed by model equality and never cleared, so every key reached through a fallback chain stays
   * cached as well.
   */
  private val keysCache = HashMap<TextAttributesKeyModel, TextAttributesKey>()

  private var preloadedPlatformKeys = false

  fun register(modelKey: TextAttributesKeyModel): TextAttributesKey {
    // The flag is set only after the preload returns, so the walk runs once per storage instance.
    if (!preloadedPlatformKeys) {
      preloadColorSettingsPages()
      preloadedPlatformKeys = true
    }
    return getOrCreateKey(modelKey)
  }

  /**
   * Touches the attribute descriptors of every registered [ColorSettingsPage] once, before any key is created here.
   * The descriptors themselves are discarded.
   */
  private fun preloadColorSettingsPages() {
    ColorSettingsPage.EP_NAME.extensions.forEach { page ->
      ColorSettingsUtil.getAllAttributeDescriptors(page).toList()
    }
  }

  private fun getOrCreateKey(model: TextAttributesKeyModel): TextAttributesKey {
    return keysCache.getOrPut(model) {
      val fallbackKeyModel = (model as? IdeaTextAttributesKey)?.fallback
      // The recursion builds the chain bottom-up: for model A with fallback B, B's key is resolved
      // and cached before A's key is created.
      val fallbackKey = fallbackKeyModel?.run(::getOrCreateKey)

      val createdOrRegisteredKey = when (fallbackKey) {
        null -> TextAttributesKey.createTextAttributesKey(model.externalName)
        else -> {
          val createdKey = TextAttributesKey.createTextAttributesKey(model.externalName)
          // createTextAttributesKey returns the existing key for a known external name, so a key
          // that already carries a fallback is kept as it is.
          if (createdKey.fallbackAttributeKey != null) {
            // reuse registered TextAttributesKey ignoring the _fallbackKeyModel_
            createdKey
          }
          else {
            // register the TextAttributesKey with the fallbackKey as a fallback
            TextAttributesKey.createTextAttributesKey(model.externalName, fallbackKey)
          }
        }
      }

      // a reused registered TextAttributesKey may carry a fallback other than the model's one
      if (createdOrRegisteredKey.fallbackAttributeKey != null && fallbackKey != null && createdOrRegisteredKey.fallbackAttributeKey != fallbackKey) {
        logger.warn(
          "Fallback keys sausage was not registered properly for TextAttributesKey $createdOrRegisteredKey:" +
          " keys sausage for actual registered key = ${describeFallbackChain(createdOrRegisteredKey)}," +
          " keys sausage for model fallback key = ${describeFallbackChain(fallbackKey)}")
      }

      createdOrRegisteredKey
    }
  }

  /**
   * Renders the chain from each key's string form, so key A with fallback B and no further
   * fallback gives "A-->B-->null".
   */
  private fun describeFallbackChain(key: TextAttributesKey?): String = when (key) {
    null -> "null"
    else -> "$key-->${describeFallbackChain(key.fallbackAttributeKey)}"
  }

  companion object {
    private val logger = Logger.getInstance(TextAttributesKeysStorage::class.java)
  }
}
