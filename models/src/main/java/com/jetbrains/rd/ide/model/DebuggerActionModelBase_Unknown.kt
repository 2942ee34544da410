/*
 * Holds a debugger action payload whose subtype id was not recognized, keeping its id and raw
 * bytes so it can be written back unchanged. DebuggerActionModelBase.readUnknownInstance builds
 * these instances, and this marshaller's read never does.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class DebuggerActionModelBase_Unknown (override val unknownId: RdId, val unknownBytes: ByteArray) : DebuggerActionModelBase(), IUnknownInstance {
  companion object : IMarshaller<DebuggerActionModelBase_Unknown> {
    override val _type: KClass<DebuggerActionModelBase_Unknown> = DebuggerActionModelBase_Unknown::class
    override val id: RdId get() = RdId(23273206296617723)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerActionModelBase_Unknown {
      // Reading through this marshaller is refused, because only the unknown-instance path
      // receives the payload size that the bytes need.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerActionModelBase_Unknown)  {
      // Writes the stored bytes raw with no length prefix, which reproduces the payload exactly as
      // it was read.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }


  }

  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as DebuggerActionModelBase_Unknown

    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    return 0
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("DebuggerActionModelBase_Unknown (")
    printer.print(")")
  }

  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
