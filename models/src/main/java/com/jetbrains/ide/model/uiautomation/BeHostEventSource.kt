/*
 * Describes an event source that carries no data, so the marshaller writes nothing and read just
 * returns a new instance. Equality depends only on the runtime class, and every instance hashes to
 * 0.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeHostEventSource (
  
)  : BeEventSource () {

  companion object : IMarshaller<BeHostEventSource> {
    override val _type: KClass<@UnsafeVariance BeHostEventSource> = BeHostEventSource::class

    override val id: RdId
      get() = RdId(-7985479265931081225)

    /**
     * Nothing was written, so nothing is consumed from the buffer.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeHostEventSource  {
      
      return BeHostEventSource()
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeHostEventSource)  {
      
    }

  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Any two instances of exactly this class are equal, because there are no fields to compare.
    if (javaClass != other?.javaClass) return false

    other as BeHostEventSource

    return true
  }
  override fun hashCode(): Int  {
    // Stays 0, which matches equals treating all instances as equal.
    var __r = 0

    return __r
  }

  override fun print(printer: PrettyPrinter)  {
    printer.println("BeHostEventSource (")
    printer.print(")")
  }
  override fun toString(): String  {
    // Reuses print with a single-line printer to build the string.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
