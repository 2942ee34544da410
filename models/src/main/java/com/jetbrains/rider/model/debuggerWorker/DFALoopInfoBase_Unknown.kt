/*
 * Represents a DFALoopInfoBase subtype that DFALoopInfoBase.readUnknownInstance could not
 * identify. It holds the loopId it read, the unknown type id, and the rest of the payload as raw
 * bytes. Writing emits loopId as an Int followed by those bytes, which rebuilds the layout
 * readUnknownInstance consumed, so the value can be sent on without being understood. Reading
 * through this marshaller always throws.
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
 * Unknown instance of subclass of DFALoopInfoBase
 */
class DFALoopInfoBase_Unknown (
  loopId: Int,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : DFALoopInfoBase(loopId), IUnknownInstance {
  //companion

  companion object : IMarshaller<DFALoopInfoBase_Unknown> {
    override val _type: KClass<DFALoopInfoBase_Unknown> = DFALoopInfoBase_Unknown::class

    override val id: RdId get() = RdId(-3990346471215081350)

    @Suppress("UNUSED_PARAMETER")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DFALoopInfoBase_Unknown {
      // Always throws. readUnknownInstance in the base companion can build these values because it
      // is given the payload size, which this method has no way to learn.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DFALoopInfoBase_Unknown) {
      buffer.writeInt(value.loopId)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }

  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as DFALoopInfoBase_Unknown

    // Only loopId is compared, so instances with different unknownBytes or unknownId are still
    // equal. hashCode agrees by hashing loopId alone.
    if (loopId != other.loopId) return false

    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + loopId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("DFALoopInfoBase_Unknown (")
    printer.indent {
      print("loopId = "); loopId.print(printer); println()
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
