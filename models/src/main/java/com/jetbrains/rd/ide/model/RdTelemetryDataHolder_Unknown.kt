/*
 * Holds a telemetry holder whose concrete type was not recognised, along with its type id and the
 * unparsed trailing bytes. Instances come from RdTelemetryDataHolder.readUnknownInstance, because
 * this companion's read refuses to decode them. write re-emits the known list followed by the raw
 * bytes, so the payload passes through intact. Equality, hashing and printing look only at the
 * data list.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class RdTelemetryDataHolder_Unknown (
  data: List<RdTelemetryData>? = null,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdTelemetryDataHolder (data), IUnknownInstance{
  //companion
  
  companion object : IMarshaller<RdTelemetryDataHolder_Unknown> {
    override val _type: KClass<RdTelemetryDataHolder_Unknown> = RdTelemetryDataHolder_Unknown::class
    override val id: RdId get() = RdId(-7493846042551529067)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTelemetryDataHolder_Unknown  {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    /**
     * Mirrors the layout that readUnknownInstance expects: a presence flag, then the element count
     * and each pair, then unknownBytes verbatim. No length prefix is written, because the reader
     * works out the byte count from the object's declared size.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTelemetryDataHolder_Unknown)  {
      buffer.writeNullable(value.data) { _data ->
        buffer.writeInt(_data.size)
        for (element in _data)        RdTelemetryData.write(ctx, buffer, element)
      }
      
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    
    other as RdTelemetryDataHolder_Unknown
    
    if (data != other.data) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var hash = 0
    hash = hash*31 + data.hashCode()
    return hash
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdTelemetryDataHolder_Unknown (")
    printer.indent {
      print("data = "); data.print(printer); println()
    }
    printer.print(")")
  }
  //toString
  override fun toString(): String {
    return PrettyPrinter().singleLine().also { print(it) }.toString()
  }
}
