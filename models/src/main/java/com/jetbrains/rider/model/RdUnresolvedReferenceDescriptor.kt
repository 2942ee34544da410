/*
 * Describes a project-model item that could not be resolved. It adds a `reason` string to the
 * name, location and lazy-children flag of `RdProjectModelItemDescriptor`. The companion
 * marshaller writes and reads the four values in one fixed order. `equals` and `hashCode` cover
 * all four. `print` lays them out over several lines, and `toString` reuses it on a single line.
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

/**
 * Only `reason` is stored here. The other three arguments go straight to the base constructor,
 * which is where `name`, `location` and `loadChildrenLazily` are read from later.
 */
class RdUnresolvedReferenceDescriptor (
    val reason: String,
    name: String,
    location: RdProjectModelItemLocation,
    loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(name, location, loadChildrenLazily)  {
    //companion
    
    companion object : IMarshaller<RdUnresolvedReferenceDescriptor> {
        override val _type: KClass<RdUnresolvedReferenceDescriptor> = RdUnresolvedReferenceDescriptor::class
        override val id: RdId get() = RdId(6762379368960056356)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnresolvedReferenceDescriptor  {
            // The read order (name, location, flag, reason) must mirror `write` exactly. `reason`
            // comes first in the constructor but last on the wire, so reordering either side would
            // misread every later field.
            val name = buffer.readString()
            // The location is read polymorphically, so the concrete location subtype written by
            // `writePolymorphic` is restored. The base type's companion is passed as the expected
            // marshaller.
            val location = ctx.serializers.readPolymorphic<RdProjectModelItemLocation>(ctx, buffer, RdProjectModelItemLocation)
            val loadChildrenLazily = buffer.readBool()
            val reason = buffer.readString()
            return RdUnresolvedReferenceDescriptor(reason, name, location, loadChildrenLazily)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnresolvedReferenceDescriptor)  {
            buffer.writeString(value.name)
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            buffer.writeBool(value.loadChildrenLazily)
            buffer.writeString(value.reason)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means an instance of any other class, including a subclass, is
        // never equal, even with the same four values.
        if (other?.javaClass != javaClass) return false
        other as RdUnresolvedReferenceDescriptor
        
        if (reason != other.reason) return false 
        if (name != other.name) return false 
        if (location != other.location) return false 
        if (loadChildrenLazily != other.loadChildrenLazily) return false 
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The fields are folded in the same order `equals` compares them, each step multiplying
        // the running value by 31. Equal objects therefore always produce equal hashes.
        var __r = 0
        __r = __r*31 + reason.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + location.hashCode()
        __r = __r*31 + loadChildrenLazily.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUnresolvedReferenceDescriptor (")
        printer.indent {
            print("reason = "); reason.print(printer); println()
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        // `singleLine` makes the same `print` output that spans lines above fit on one line for
        // `toString`.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
