/*
 * Holds a DFAInfoBase value whose concrete subtype id was not recognized. It keeps the loopIds,
 * the unknown type id and the payload bytes that followed the loopIds. The companion marshaller
 * writes loopIds and then the saved bytes verbatim, so the payload is passed on unchanged, but its
 * read always throws. Equality, hashing and printing use loopIds alone.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Unknown instance of subclass of DFAInfoBase
 */
class DFAInfoBase_Unknown (
  loopIds: IntArray,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : DFAInfoBase(loopIds), IUnknownInstance {
  //companion

  companion object : IMarshaller<DFAInfoBase_Unknown> {
    override val _type: KClass<DFAInfoBase_Unknown> = DFAInfoBase_Unknown::class

    override val id: RdId get() = RdId(-3483844812563018826)

    @Suppress("UNUSED_PARAMETER")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DFAInfoBase_Unknown {
      // Always throws, so an instance can only be made with the constructor, never through this
      // marshaller.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DFAInfoBase_Unknown) {
      buffer.writeIntArray(value.loopIds)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }

  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as DFAInfoBase_Unknown

    // unknownId and unknownBytes are not compared, so two instances with equal loopIds are equal
    // whatever payload they carry. hashCode matches this by hashing only the loopIds contents.
    if (!(loopIds contentEquals other.loopIds)) return false

    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + loopIds.contentHashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("DFAInfoBase_Unknown (")
    printer.indent {
      print("loopIds = "); loopIds.print(printer); println()
    }
    printer.print(")")
  }
  //toString
  override fun toString(): String {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
