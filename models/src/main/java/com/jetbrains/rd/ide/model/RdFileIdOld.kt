/*
 * Describes a file identifier given as a protocol string and a path string, plus the marshaller
 * that writes and reads it on an rd buffer. Both fields travel in the same order in write and
 * read. Equality, hashing and printing all use exactly these two strings.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdFileIdOld (
  val protocol : String,
  val path : String
) : RdFileId()
{
  //companion
  
  companion object : IMarshaller<RdFileIdOld> {
    override val _type: KClass<RdFileIdOld> = RdFileIdOld::class
    
    override val id: RdId get() = RdId(552677232789704395L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileIdOld  {
      // Must mirror write: protocol first, then path. Both are strings, so a swap would not fail
      // here and would only show up later when the values are used.
      val protocol = buffer.readString()
      val path = buffer.readString()
      return RdFileIdOld(protocol, path)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileIdOld)  {
      buffer.writeString(value.protocol)
      buffer.writeString(value.path)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdFileIdOld
    
    if (protocol != other.protocol) return false
    if (path != other.path) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + protocol.hashCode()
    // Combines as protocol.hashCode()*31 + path.hashCode(), so swapping the two strings usually
    // changes the hash.
    __r = __r*31 + path.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdFileIdOld (")
    printer.indent {
      print("protocol = "); protocol.print(printer); println()
      print("path = "); path.print(printer); println()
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
