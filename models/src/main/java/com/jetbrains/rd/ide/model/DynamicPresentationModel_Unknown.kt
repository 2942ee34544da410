/*
 * Represents a polymorphic presentation whose type id this side does not recognise, keeping its
 * presentation plus the leftover bytes and the received id. The companion marshaller only writes
 * such instances back out: reading through it always throws, so instances have to be built
 * elsewhere from data that has already been parsed. Equality, hashing and printing all work on
 * presentation alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class DynamicPresentationModel_Unknown(
  presentation: InlayPresentationModel,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : DynamicPresentationModel(presentation), IUnknownInstance {
  /**
   * write emits presentation first and the stored bytes second; swapping them would change the
   * stream layout a reader sees.
   */
  companion object : IMarshaller<DynamicPresentationModel_Unknown> {
    override val _type: KClass<DynamicPresentationModel_Unknown> = DynamicPresentationModel_Unknown::class

    override val id: RdId get() = RdId(4753124972116911310)

    @Suppress("UNUSED_PARAMETER")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DynamicPresentationModel_Unknown  {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DynamicPresentationModel_Unknown)  {
      ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }


  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as DynamicPresentationModel_Unknown

    if (presentation != other.presentation) return false

    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + presentation.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("DynamicPresentationModel_Unknown (")
    printer.indent {
      print("presentation = "); presentation.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String  {
    // toString reuses print with a single-line printer, so both share one format.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
