/*
 * Pairs a polymorphic preview payload with an optional file type string used for highlighting. The
 * marshaller writes the payload with its type id and then the nullable string, and read undoes the
 * same two steps in the same order. Because the payload is read through the abstract declaration,
 * an unrecognized subtype comes back as an RdIntentionPreviewInfo_Unknown.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdIntentionPreviewInfoWithFileTypeString (
  val previewInfo: RdIntentionPreviewInfo,
  val fileTypeStringForHighlighting: String?
) : IPrintable {
  //companion
  
  companion object : IMarshaller<RdIntentionPreviewInfoWithFileTypeString> {
    override val _type: KClass<RdIntentionPreviewInfoWithFileTypeString> = RdIntentionPreviewInfoWithFileTypeString::class
    override val id: RdId get() = RdId(166763792325724572L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdIntentionPreviewInfoWithFileTypeString {
      // Passing the RdIntentionPreviewInfo companion gives the reader its fallback for ids that
      // have no registered serializer.
      val previewInfo_ = ctx.serializers.readPolymorphic<RdIntentionPreviewInfo>(ctx, buffer, RdIntentionPreviewInfo)
      val fileTypeStringForHighlighting_ = buffer.readNullable { buffer.readString() }
      return RdIntentionPreviewInfoWithFileTypeString(previewInfo_, fileTypeStringForHighlighting_)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdIntentionPreviewInfoWithFileTypeString)  {
      ctx.serializers.writePolymorphic(ctx, buffer, value.previewInfo)
      // writeNullable records whether a value is present, so a null string round-trips as null
      // rather than as empty text.
      buffer.writeNullable(value.fileTypeStringForHighlighting) { buffer.writeString(it) }
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdIntentionPreviewInfoWithFileTypeString
    
    if (previewInfo != other.previewInfo) return false
    if (fileTypeStringForHighlighting != other.fileTypeStringForHighlighting) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + previewInfo.hashCode()
    // A null file type string adds 0, so an instance with a previewInfo hash of 7 and no string
    // hashes to 7*31 = 217.
    __r = __r*31 + if (fileTypeStringForHighlighting != null) fileTypeStringForHighlighting.hashCode() else 0
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    // toString here is the one the data class generates, and it does not go through print.
    printer.println("RdIntentionPreviewInfoWithFileTypeString (")
    printer.indent {
      print("previewInfo = "); previewInfo.print(printer); println()
      print("fileTypeStringForHighlighting = "); fileTypeStringForHighlighting.print(printer); println()
    }
    printer.print(")")
  }
}
