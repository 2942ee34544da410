/*
 * Carries one telemetry key/value pair, both strings, across the protocol. The companion
 * marshaller writes the key and then the value, and read takes them back in that same order. print
 * renders both fields as an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdTelemetryData (
  val key: String, 
  val value: String
) : IPrintable {
  //companion
  
  companion object : IMarshaller<RdTelemetryData> {
    override val _type: KClass<RdTelemetryData> = RdTelemetryData::class
    override val id: RdId get() = RdId(-1452140532625672866)
    
    /**
     * Reads must follow the exact order that write uses, key first. Swapping these two lines would
     * silently exchange the key and the value on the receiving side.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTelemetryData  {
      val key_ = buffer.readString()
      val value_ = buffer.readString()
      return RdTelemetryData(key_, value_)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTelemetryData)  {
      buffer.writeString(value.key)
      buffer.writeString(value.value)
    }
    
    
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdTelemetryData (")
    printer.indent {
      print("key = "); key.print(printer); println()
      print("value = "); value.print(printer); println()
    }
    printer.print(")")
  }
}
