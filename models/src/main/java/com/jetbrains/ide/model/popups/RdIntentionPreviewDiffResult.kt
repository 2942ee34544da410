/*
 * Carries a preview as a list of RdDiffInfo entries plus the full resulting text, another
 * RdIntentionPreviewInfo subtype. The marshaller writes the list first and the text second, and
 * read must consume them in that same order or the text would be parsed from list bytes. Equality
 * and hashing combine both fields.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdIntentionPreviewDiffResult (
  val diffs: List<RdDiffInfo>,
  val newText: String
) : RdIntentionPreviewInfo() {
  //companion
  
  companion object : IMarshaller<RdIntentionPreviewDiffResult> {
    override val _type: KClass<RdIntentionPreviewDiffResult> = RdIntentionPreviewDiffResult::class
    override val id: RdId get() = RdId(-1370325032937090717L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdIntentionPreviewDiffResult {
      // readList calls the lambda once per element, and each element is decoded by RdDiffInfo's
      // own reader.
      val diffs_ = buffer.readList { RdDiffInfo.read(ctx, buffer) }
      val newText_ = buffer.readString()
      return RdIntentionPreviewDiffResult(diffs_, newText_)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdIntentionPreviewDiffResult)  {
      buffer.writeList(value.diffs) { v -> RdDiffInfo.write(ctx, buffer, v) }
      buffer.writeString(value.newText)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdIntentionPreviewDiffResult
    
    if (diffs != other.diffs) return false
    if (newText != other.newText) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    // Folds the fields with the usual 31 multiplier: for example, a diffs hash of 2 and a newText
    // hash of 5 give 2*31+5 = 67.
    __r = __r*31 + diffs.hashCode()
    __r = __r*31 + newText.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdIntentionPreviewDiffResult (")
    printer.indent {
      print("diffs = "); diffs.print(printer); println()
      print("newText = "); newText.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * toString reuses print with a single-line printer, so its text matches the pretty form without
   * line breaks.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
