/*
 * Describes a project-model item for an artifact reference; it adds no state of its own and passes
 * its name, location and lazy-loading flag to RdProjectModelItemDescriptor. The companion
 * marshaller sends these as a string, a polymorphic location and a boolean, in that order, and
 * read rebuilds the object from the same sequence. Because the location is written
 * polymorphically, the concrete location subtype is carried along and restored by the serializers
 * registry. equals, hashCode and toString are written by hand over these three inherited fields,
 * so they stay consistent with each other.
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

class RdArtifactReferenceDescriptor 
(
    name: String,
    location: RdProjectModelItemLocation,
    loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(
    name,
    location,
    loadChildrenLazily
) {
    //companion
    
    companion object : IMarshaller<RdArtifactReferenceDescriptor> {
        override val _type: KClass<RdArtifactReferenceDescriptor> = RdArtifactReferenceDescriptor::class
        override val id: RdId get() = RdId(-2648298835534692093)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdArtifactReferenceDescriptor  {
            val name = buffer.readString()
            // The location is not decoded by a fixed marshaller here; ctx.serializers picks the
            // reader for whatever concrete type was written.
            val location = ctx.serializers.readPolymorphic<RdProjectModelItemLocation>(ctx, buffer, RdProjectModelItemLocation)
            val loadChildrenLazily = buffer.readBool()
            return RdArtifactReferenceDescriptor(name, location, loadChildrenLazily)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdArtifactReferenceDescriptor)  {
            buffer.writeString(value.name)
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            buffer.writeBool(value.loadChildrenLazily)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes means a subclass instance with equal fields is still not equal
        // to this one, which keeps equals symmetric.
        if (other == null || other::class != this::class) return false
        
        other as RdArtifactReferenceDescriptor
        
        if (name != other.name) return false
        if (location != other.location) return false
        if (loadChildrenLazily != other.loadChildrenLazily) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies the running value by 31, so the result is 961·h(name) +
        // 31·h(location) + h(flag); Int overflow simply wraps around.
        __r = __r*31 + name.hashCode()
        __r = __r*31 + location.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag always changes the
        // result.
        __r = __r*31 + loadChildrenLazily.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdArtifactReferenceDescriptor (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // Reuses print on a single-line printer, so toString and the pretty printer show the same
        // fields.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
