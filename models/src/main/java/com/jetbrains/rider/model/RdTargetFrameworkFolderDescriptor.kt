/*
 * Describes a project-model folder tied to a target framework, adding a framework id string to the
 * name, location and lazy-loading flag of the base descriptor. The companion marshaller writes the
 * inherited fields first and the framework id last. read consumes them in that order, then passes
 * them to the constructor in its own argument order. Equality, hashing and printing cover all four
 * fields.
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

class RdTargetFrameworkFolderDescriptor(
  val targetFrameworkId: String,
  name: String,
  location: RdProjectModelItemLocation,
  loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(
    name,
    location,
    loadChildrenLazily
) {
  //companion
  
  companion object : IMarshaller<RdTargetFrameworkFolderDescriptor> {
    override val _type: KClass<RdTargetFrameworkFolderDescriptor> = RdTargetFrameworkFolderDescriptor::class
    override val id: RdId get() = RdId(6434295361383623077)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTargetFrameworkFolderDescriptor  {
      val name = buffer.readString()
      // location goes through the polymorphic serializers, so its concrete subtype is chosen at
      // runtime and then cast to the base type; write pairs with this through writePolymorphic.
      val location = ctx.serializers.readPolymorphic(ctx, buffer, RdProjectModelItemLocation) as RdProjectModelItemLocation
      val loadChildrenLazily = buffer.readBool()
      // targetFrameworkId comes last on the wire even though it is first in the constructor, so
      // changing the order in read or write alone would mismatch the fields.
      val targetFrameworkId = buffer.readString()
      return RdTargetFrameworkFolderDescriptor(        targetFrameworkId,        name,  location,  loadChildrenLazily)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTargetFrameworkFolderDescriptor)  {
      buffer.writeString(value.name)
      ctx.serializers.writePolymorphic(ctx, buffer, value.location)
      buffer.writeBool(value.loadChildrenLazily)
      buffer.writeString(value.targetFrameworkId)
    }
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Exact class matching keeps a plain base descriptor with the same name, location and flag
    // from equalling this one.
    if (other == null || other::class != this::class) return false
    
    other as RdTargetFrameworkFolderDescriptor
    
    if (targetFrameworkId != other.targetFrameworkId) return false
    if (name != other.name) return false
    if (location != other.location) return false
    if (loadChildrenLazily != other.loadChildrenLazily) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + targetFrameworkId.hashCode()
    __r = __r*31 + name.hashCode()
    __r = __r*31 + location.hashCode()
    // The four fields fold left to right with multiplier 31, and the flag adds its Boolean hash
    // last.
    __r = __r*31 + loadChildrenLazily.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdTargetFrameworkFolderDescriptor (")
    run {
      printer.indent {
        run {
          print("targetFrameworkId = ")
          targetFrameworkId.print(printer)
          println()
          print("name = ")
          name.print(printer)
          println()
          print("location = ")
          location.print(printer)
          println()
          print("loadChildrenLazily = ")
          loadChildrenLazily.print(printer)
          println()
        }
      }
    }
    printer.print(")")
  }
  override fun toString(): String {
    // singleLine flattens the multi-line layout from print into a single line.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
