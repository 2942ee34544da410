/*
 * Carries one execution id as an ActionTimestampModel variant and supplies its own wire format,
 * equality and text form. The companion marshaller writes the id as a single long, and read
 * rebuilds a new instance from that same long, so read and write must keep one field order if
 * fields are added. Equality needs the exact same runtime class and the same executionId, and
 * hashCode derives only from that id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ExecutionEnvironmentTimestampModel(
  val executionId: Long
) : ActionTimestampModel(
) {
  //companion
  
  companion object : IMarshaller<ExecutionEnvironmentTimestampModel> {
    override val _type: KClass<ExecutionEnvironmentTimestampModel> = ExecutionEnvironmentTimestampModel::class
    override val id: RdId get() = RdId(-5615992425770993695)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExecutionEnvironmentTimestampModel  {
      // Only the eight-byte long payload is read here; no type id or length is consumed.
      val executionId = buffer.readLong()
      return ExecutionEnvironmentTimestampModel(executionId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExecutionEnvironmentTimestampModel)  {
      buffer.writeLong(value.executionId)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {  
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as ExecutionEnvironmentTimestampModel
    
    if (executionId != other.executionId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    // For example, executionId 42 gives 0*31 + 42L.hashCode() = 42.
    __r = __r*31 + executionId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("ExecutionEnvironmentTimestampModel (")
    printer.indent {
      print("executionId = "); executionId.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String {
    // singleLine makes the same print routine produce a one-line string, so toString and
    // multi-line dumps share one layout.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
