/*
 * Describes a patch item that reports an editor was closed, pairing an Int timestamp with the
 * TextControlId of that editor. The companion marshaller writes the timestamp and then the id
 * polymorphically, and read takes them back in that order. Equality and hashing depend on both
 * fields, and toString reuses the multi-line print output in single-line form.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class EditorClosedChange (
  val timestamp: Int,
  val textControlId: TextControlId
) :  RdPatchItem() {
  
  companion object : IMarshaller<EditorClosedChange> {
    override val _type: KClass<EditorClosedChange> = EditorClosedChange::class
    override val id: RdId get() = RdId(5816644348676593596L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditorClosedChange  {
      val timestamp = buffer.readInt()
      // The id is read polymorphically, so the concrete TextControlId subtype chosen by
      // writePolymorphic on the sending side is restored, not just the base type.
      val textControlId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
      return EditorClosedChange(
        timestamp,
        textControlId
      )
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditorClosedChange)  {
      buffer.writeInt(value.timestamp)
      ctx.serializers.writePolymorphic(ctx, buffer, value.textControlId)
    }
    
    
  }
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Uses an exact runtime class check, so an instance of a subclass never equals an
    // EditorClosedChange even with matching fields.
    if (other == null || other::class != this::class) return false
    
    other as EditorClosedChange
    
    if (timestamp != other.timestamp) return false
    if (textControlId != other.textControlId) return false
    
    return true
  }
  override fun hashCode(): Int {
    var __r = 0
    // Folds fields in order with factor 31; for timestamp 2 and an id hashing to 5 the result is
    // (0*31+2)*31+5 = 67.
    __r = __r*31 + timestamp.hashCode()
    __r = __r*31 + textControlId.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("EditorClosedChange (")
    printer.indent {
      print("timestamp = "); timestamp.print(printer); println()
      print("textControlId = "); textControlId.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String {
    // singleLine makes the same print output fit on one line for toString.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
