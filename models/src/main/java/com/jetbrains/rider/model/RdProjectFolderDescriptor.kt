/*
 * Describes a project folder with four flags, an optional sort key and optional user data on top
 * of the name, location and lazy-loading flag of RdProjectModelItemDescriptor. The companion
 * marshaller writes the inherited fields first, then the own flags, then the two nullable values,
 * and read consumes them in that order before passing them to the constructor in its own order.
 * The location is written polymorphically and resolved through ctx.serializers, so its concrete
 * type travels with it. Equality, hash code and printing cover all nine fields.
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

class RdProjectFolderDescriptor(
  val isInternal: Boolean
,
  val isLinked: Boolean
,
  val isAppDesigner: Boolean
,
  val allowsNonExistence: Boolean
,
  val sortKey: Int?,
  val userData: String?
,
  name: String,
  location: RdProjectModelItemLocation,
  loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(name, location, loadChildrenLazily) {
    //companion
    
    companion object : IMarshaller<RdProjectFolderDescriptor> {
        override val _type: KClass<RdProjectFolderDescriptor> = RdProjectFolderDescriptor::class
        /**
         * Fixed type id returned on each access; it tags this type on the wire.
         */
        override val id: RdId get() = RdId(-5442675647398980527)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectFolderDescriptor {
            // Inherited fields come first on the wire: name, location, loadChildrenLazily.
            val name = buffer.readString()
            // The location's concrete marshaller is chosen by ctx.serializers, with
            // RdProjectModelItemLocation's companion passed as the declaration to read against.
            val location = ctx.serializers.readPolymorphic<RdProjectModelItemLocation>(ctx, buffer, RdProjectModelItemLocation)
            val loadChildrenLazily = buffer.readBool()
            // The four own flags follow in declaration order; swapping any two here or in write
            // silently exchanges their values.
            val isInternal = buffer.readBool()
            val isLinked = buffer.readBool()
            val isAppDesigner = buffer.readBool()
            val allowsNonExistence = buffer.readBool()
            // Nullable reads keep null apart from a real value, so a null sortKey comes back as
            // null, not 0.
            val sortKey = buffer.readNullable { buffer.readInt() }
            val userData = buffer.readNullable { buffer.readString() }
            // Constructor order puts the own fields first, unlike the wire order.
            return RdProjectFolderDescriptor(isInternal, isLinked, isAppDesigner, allowsNonExistence, sortKey, userData, name, location, loadChildrenLazily)
        }
        
        /**
         * Must match read field by field and in the same order.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectFolderDescriptor)  {
            buffer.writeString(value.name)
            // Writes the location together with its runtime type so read can rebuild the right
            // subclass.
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            buffer.writeBool(value.loadChildrenLazily)
            buffer.writeBool(value.isInternal)
            buffer.writeBool(value.isLinked)
            buffer.writeBool(value.isAppDesigner)
            buffer.writeBool(value.allowsNonExistence)
            // sortKey and userData are written last, each through writeNullable.
            buffer.writeNullable(value.sortKey) { buffer.writeInt(it) }
            buffer.writeNullable(value.userData) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match: a subclass instance is never equal.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectFolderDescriptor
        
        if (isInternal != other.isInternal) return false
        if (isLinked != other.isLinked) return false
        if (isAppDesigner != other.isAppDesigner) return false
        if (allowsNonExistence != other.allowsNonExistence) return false
        // != on nullable values uses equals, so two nulls compare equal and null never equals a
        // value.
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
        // Boolean.hashCode gives 1231 for true and 1237 for false, so after this step __r is 1231
        // or 1237.
        __r = __r*31 + isInternal.hashCode()
        __r = __r*31 + isLinked.hashCode()
        __r = __r*31 + isAppDesigner.hashCode()
        __r = __r*31 + allowsNonExistence.hashCode()
        // A null sortKey adds 0, the same as a sortKey of 0; equals still tells them apart, so
        // this is only a hash collision.
        __r = __r*31 + if (sortKey != null) sortKey.hashCode() else 0
        __r = __r*31 + if (userData != null) userData.hashCode() else 0
        __r = __r*31 + name.hashCode()
        // The location contributes whatever hash its concrete type defines.
        __r = __r*31 + location.hashCode()
        __r = __r*31 + loadChildrenLazily.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectFolderDescriptor (")
        printer.indent {
            print("isInternal = "); isInternal.print(printer); println()
            print("isLinked = "); isLinked.print(printer); println()
            print("isAppDesigner = "); isAppDesigner.print(printer); println()
            print("allowsNonExistence = "); allowsNonExistence.print(printer); println()
            print("sortKey = "); sortKey.print(printer); println()
            print("userData = "); userData.print(printer); println()
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Same text as print, on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
