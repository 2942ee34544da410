package com.jetbrains.rd.ide.parameterInfo

import com.intellij.lang.parameterInfo.ParameterInfoUIContext
import com.jetbrains.rd.ide.model.RichTextRawSignatureItem

/**
 * A parameter info UI context that can draw a rich text signature itself, when it asks for it
 * ([needForwardRichTextSignature]); other contexts get the signature as HTML.
 */
interface RichTextParameterInfoUIContext : ParameterInfoUIContext {
  /**
   * When true, the context draws the signature itself instead of receiving it as HTML.
   */
  val needForwardRichTextSignature: Boolean

  /**
   * Receives the raw signature item to draw.
   */
  fun setupRawUIComponentPresentation(item: RichTextRawSignatureItem)
}
