/*
 * Application service that turns protocol key models and highlight-type models into platform
 * objects. Key creation goes to one TextAttributesKeysStorage, and highlight info types are cached
 * per model.
 */
package com.jetbrains.rd.platform.daemon

import com.intellij.codeInsight.daemon.impl.HighlightInfoType
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.jetbrains.ide.model.highlighterRegistration.IdeaHighlightInfoType
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel

@Service
class TextAttributesRegistrationHost {

  private val keysStorage: TextAttributesKeysStorage = TextAttributesKeysStorage()

  // cache of highlight info types by their model
  private val infoTypeMap = mutableMapOf<IdeaHighlightInfoType, HighlightInfoType.HighlightInfoTypeImpl>()

  fun getTextAttributes(textAttributesKeyModel: TextAttributesKeyModel?, scheme: EditorColorsScheme? = null): TextAttributes? {
    // A null model yields null attributes, and without a scheme argument the global editor scheme
    // is queried.
    if (textAttributesKeyModel == null) return null

    val colorsScheme = scheme ?: EditorColorsManager.getInstance().globalScheme

    return colorsScheme.getAttributes(getTextAttributesKey(textAttributesKeyModel))
  }

  fun getHighlightInfoType(model: IdeaHighlightInfoType): HighlightInfoType.HighlightInfoTypeImpl {
    // Each distinct model gets one HighlightInfoTypeImpl, built from getSeverity and the
    // storage-backed key for its attributes model.
    return infoTypeMap.getOrPut(model) {
      HighlightInfoType.HighlightInfoTypeImpl(getSeverity(model), getTextAttributesKey(model.attributesKey))
    }
  }

  /**
   * Every key lookup goes through the storage, so its one-time preload runs before the first key
   * is created.
   */
  fun getTextAttributesKey(textAttributesKeyModel: TextAttributesKeyModel): TextAttributesKey {
    return keysStorage.register(textAttributesKeyModel)
  }

  companion object {
    fun getInstance(): TextAttributesRegistrationHost {
      val c = TextAttributesRegistrationHost::class.java
      // A missing service fails with the class, its class loader and the current client id instead
      // of returning null.
      return ApplicationManager.getApplication().getService(c)
               ?: throw RuntimeException("Cannot find service ${c.name} (classloader=${c.classLoader}, client=${ClientId.currentOrNull})")
    }
  }
}
