/*
 * Describes one project file for the rd protocol: it adds internal and linked flags, a build
 * action string, an optional sort key and optional user data to the name, location and
 * lazy-children flag held by RdProjectModelItemDescriptor. The companion marshaller writes the
 * three base fields first, then the file-specific ones, and `read` takes them back in the same
 * positional order before calling the constructor. `equals` and `hashCode` cover all eight values,
 * and `print` feeds `toString`.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectFileDescriptor(
  val isInternal: Boolean,
  val isLinked: Boolean,
  val buildAction: String,
  val sortKey: Int?,
  val userData: String?,
  name: String,
  location: RdProjectModelItemLocation,
  loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(
  name,
  location,
  loadChildrenLazily
) {
  //companion
  
  companion object : IMarshaller<RdProjectFileDescriptor> {
    override val _type: KClass<RdProjectFileDescriptor> = RdProjectFileDescriptor::class
    override val id: RdId get() = RdId(6382412383473834207)
    
    /**
     * Fields carry no tags in the stream, so this order must match `write` exactly; swapping two
     * reads of the same type would silently mix values.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectFileDescriptor  {
      val name = buffer.readString()
      // Location goes through the polymorphic serializers, so the concrete location subclass
      // picked at write time is the one rebuilt here.
      val location = ctx.serializers.readPolymorphic<RdProjectModelItemLocation>(ctx, buffer, RdProjectModelItemLocation)
      val loadChildrenLazily = buffer.readBool()
      val isInternal = buffer.readBool()
      val isLinked = buffer.readBool()
      val buildAction = buffer.readString()
      // `readNullable` reads a presence flag before the int, so a null sort key stays distinct
      // from 0 after a round trip.
      val sortKey = buffer.readNullable { buffer.readInt() }
      val userData = buffer.readNullable { buffer.readString() }
      // The constructor takes the file-specific fields first, unlike the wire order, so arguments
      // are matched by name here, not by read order.
      return RdProjectFileDescriptor(isInternal, isLinked, buildAction, sortKey, userData, name, location, loadChildrenLazily)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectFileDescriptor)  {
      buffer.writeString(value.name)
      ctx.serializers.writePolymorphic(ctx, buffer, value.location)
      buffer.writeBool(value.loadChildrenLazily)
      buffer.writeBool(value.isInternal)
      buffer.writeBool(value.isLinked)
      buffer.writeString(value.buildAction)
      buffer.writeNullable(value.sortKey) { buffer.writeInt(it) }
      buffer.writeNullable(value.userData) { buffer.writeString(it) }
    }
    
    
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Exact runtime-class comparison: an instance of a subclass is never equal to this type, even
    // with identical fields.
    if (other == null || other::class != this::class) return false
    
    other as RdProjectFileDescriptor
    
    if (isInternal != other.isInternal) return false
    if (isLinked != other.isLinked) return false
    if (buildAction != other.buildAction) return false
    if (sortKey != other.sortKey) return false
    if (userData != other.userData) return false
    if (name != other.name) return false
    if (location != other.location) return false
    if (loadChildrenLazily != other.loadChildrenLazily) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + isInternal.hashCode()
    __r = __r*31 + isLinked.hashCode()
    __r = __r*31 + buildAction.hashCode()
    // A null sort key adds 0, the same as a key of 0, so both hash alike; `equals` still tells
    // them apart.
    __r = __r*31 + if (sortKey != null) sortKey.hashCode() else 0
    __r = __r*31 + if (userData != null) userData.hashCode() else 0
    __r = __r*31 + name.hashCode()
    __r = __r*31 + location.hashCode()
    __r = __r*31 + loadChildrenLazily.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdProjectFileDescriptor (")
    printer.indent {
      print("isInternal = "); isInternal.print(printer); println()
      print("isLinked = "); isLinked.print(printer); println()
      print("buildAction = "); buildAction.print(printer); println()
      print("sortKey = "); sortKey.print(printer); println()
      print("userData = "); userData.print(printer); println()
      print("name = "); name.print(printer); println()
      print("location = "); location.print(printer); println()
      print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * Renders the same text as `print` on one line.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
