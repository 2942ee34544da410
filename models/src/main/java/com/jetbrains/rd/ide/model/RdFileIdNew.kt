/*
 * Describes a file identifier made of two integer ids and a creation timestamp, and carries the
 * marshaller that moves it over an rd protocol buffer. The companion's write and read handle the
 * three fields in one fixed order, so both sides stay aligned. equals, hashCode and print all use
 * the same three fields, and toString reuses print with a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdFileIdNew (
  val backendId : Int,
  val frontendId : Int,
  val managingFsCreationTimestamp : Long
) : RdFileId()
{
  //companion
  
  companion object : IMarshaller<RdFileIdNew> {
    override val _type: KClass<RdFileIdNew> = RdFileIdNew::class
    
    /**
     * A getter, so each access builds a new RdId, always with the same constant value.
     */
    override val id: RdId get() = RdId(552677232789703236L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileIdNew  {
      // Reads must follow write's order exactly: backendId, then frontendId, then the Long
      // timestamp. Swapping any step misreads every later field.
      val backendId = buffer.readInt()
      val frontendId = buffer.readInt()
      val managingFsCreationTimestamp = buffer.readLong()
      return RdFileIdNew(backendId, frontendId, managingFsCreationTimestamp)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileIdNew)  {
      buffer.writeInt(value.backendId)
      buffer.writeInt(value.frontendId)
      buffer.writeLong(value.managingFsCreationTimestamp)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Comparing exact classes means an instance never equals an object of any other class, even
    // one whose values match.
    if (other == null || other::class != this::class) return false
    
    other as RdFileIdNew
    
    if (backendId != other.backendId) return false
    if (frontendId != other.frontendId) return false
    if (managingFsCreationTimestamp != other.managingFsCreationTimestamp) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + backendId.hashCode()
    __r = __r*31 + frontendId.hashCode()
    // Example: backendId 1, frontendId 2 and timestamp 3 give (1*31+2)*31+3 = 1026.
    __r = __r*31 + managingFsCreationTimestamp.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdFileIdNew (")
    printer.indent {
      print("backendId = "); backendId.print(printer); println()
      print("frontendId = "); frontendId.print(printer); println()
      print("managingFsCreationTimestamp = "); managingFsCreationTimestamp.print(printer); println()
    }
    printer.print(")")
  }
  //toString
  override fun toString(): String  {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
