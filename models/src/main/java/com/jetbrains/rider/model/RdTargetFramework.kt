/*
 * Describes a target framework by an id string and a display string. It moves across the rd
 * protocol through the companion marshaller, which writes id then presentation and reads them back
 * in that same order. Equality and hashing depend on both strings, and print renders them as an
 * indented block of name and value lines.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdTargetFramework (
  val id: String,
  val presentation: String
) : IPrintable {
  //companion
  
  companion object : IMarshaller<RdTargetFramework> {
    override val _type: KClass<RdTargetFramework> = RdTargetFramework::class
    /**
     * This RdId belongs to the marshaller and is separate from each instance's string id field.
     */
    override val id: RdId get() = RdId(5779626898872343304)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTargetFramework  {
      // Strings are read in the same order write emits them, so swapping either side would put the
      // presentation into id.
      val id = buffer.readString()
      val presentation = buffer.readString()
      return RdTargetFramework(id, presentation)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTargetFramework)  {
      buffer.writeString(value.id)
      buffer.writeString(value.presentation)
    }
  }
  //equality
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdTargetFramework
    
    if (id != other.id) return false
    if (presentation != other.presentation) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + id.hashCode()
    // Both strings count, giving id.hashCode()*31 + presentation.hashCode().
    __r = __r*31 + presentation.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdTargetFramework (")
    run {
      printer.indent {
        run {
          print("id = ")
          id.print(printer)
          println()
          print("presentation = ")
          presentation.print(printer)
          println()
        }
      }
    }
    // No newline is written after the closing bracket, so a caller chooses what follows.
    printer.print(")")
  }
}
