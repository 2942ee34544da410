/*
 * A known entity-framework response made of a title, a success flag and a process log. Its
 * companion marshaller reads and writes exactly these three fields in one fixed order. The buffer
 * carries no field names, so read and write must keep that order in step. Equality, hashing and
 * printing use the same three fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEntityFrameworkResponse(
  title: String, 
  isSuccessful: Boolean, 
  processLog: String
) : RdEntityFrameworkResponseBase(title, isSuccessful, processLog) {
  
  companion object : IMarshaller<RdEntityFrameworkResponse> {
    override val _type: KClass<RdEntityFrameworkResponse> = RdEntityFrameworkResponse::class
    override val id: RdId get() = RdId(-8168993213123967145L)
    
    /**
     * Fields are read as title, then isSuccessful, then processLog, mirroring write; if one side
     * changes order, every later field is misread.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEntityFrameworkResponse {
      val title = buffer.readString()
      val isSuccessful = buffer.readBool()
      val processLog = buffer.readString()
      return RdEntityFrameworkResponse(title, isSuccessful, processLog)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEntityFrameworkResponse)  {
      buffer.writeString(value.title)
      buffer.writeBool(value.isSuccessful)
      buffer.writeString(value.processLog)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // An exact class check means a RdEntityFrameworkResponseBase_Unknown with identical fields is
    // not equal to this.
    if (other == null || other::class != this::class) return false
    
    other as RdEntityFrameworkResponse
    
    if (title != other.title) return false
    if (isSuccessful != other.isSuccessful) return false
    if (processLog != other.processLog) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    // 31-based fold in field order; with the fields in the same order as equals, equal values give
    // equal hashes.
    var __r = 0
    __r = __r*31 + title.hashCode()
    __r = __r*31 + isSuccessful.hashCode()
    __r = __r*31 + processLog.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdEntityFrameworkResponse (")
    printer.indent {
      print("title = "); title.print(printer); println()
      print("isSuccessful = "); isSuccessful.print(printer); println()
      print("processLog = "); processLog.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String {
    // The single-line printer lets toString show the same content as print, without line breaks.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
