/*
 * Stands for a project-view request whose concrete type this side cannot decode, and holds its
 * type id and raw payload. The companion marshaller only writes: it copies the stored bytes into
 * the buffer as they are. Reading through it always throws, so instances must be built directly
 * from an id and bytes already in hand.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdProjectViewRequest_Unknown(override val unknownId: RdId, val unknownBytes: ByteArray) : RdProjectViewRequest(), IUnknownInstance {
  companion object : IMarshaller<RdProjectViewRequest_Unknown> {
    override val _type: KClass<RdProjectViewRequest_Unknown> = RdProjectViewRequest_Unknown::class

    override val id: RdId
      get() = RdId(-6423017498829184319L)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectViewRequest_Unknown {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectViewRequest_Unknown) {
      buffer.writeByteArrayRaw(value.unknownBytes)
    }

  }
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    other as RdProjectViewRequest_Unknown
    return true
  }
  /**
   * The constant 0 keeps hashCode consistent with equals, under which any two instances of this
   * exact class compare equal.
   */
  override fun hashCode(): Int = 0
  override fun print(printer: PrettyPrinter) {
    printer.println("RdProjectViewRequest_Unknown (")
    printer.print(")")
  }
  override fun toString(): String {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
