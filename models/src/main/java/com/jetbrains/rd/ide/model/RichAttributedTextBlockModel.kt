/*
 * Wraps an ordered list of rich text lines and marshals it as a list, encoding each element with
 * the line model's own marshaller. The block's wire format is therefore only a sequence of those
 * encodings. Equality and hashing depend only on the list.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RichAttributedTextBlockModel (
    val lines: List<RichAttributedTextModel>
) : IPrintable {
  companion object : IMarshaller<RichAttributedTextBlockModel> {
    override val _type: KClass<RichAttributedTextBlockModel> = RichAttributedTextBlockModel::class
    override val id: RdId get() =  RdId(-6929688644563124800)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichAttributedTextBlockModel {
      // readList rebuilds the list by calling the line reader once per element, in the order write
      // emitted them.
      val lines = buffer.readList { RichAttributedTextModel.read(ctx, buffer) }
      return RichAttributedTextBlockModel(lines)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichAttributedTextBlockModel)  {
      buffer.writeList(value.lines) { v -> RichAttributedTextModel.write(ctx, buffer, v) }
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    other as RichAttributedTextBlockModel
    if (lines != other.lines) return false
    return true
  }

  override fun hashCode(): Int {
    var __r = 0
    // An empty list hashes to 1, so an empty block yields 0*31+1 = 1.
    __r = __r*31 + lines.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("RichAttributedTextBlockModel (")
    printer.indent {
      print("lines = "); lines.print(printer); println()
    }
    printer.print(")")
  }
}
