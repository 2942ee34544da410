/*
 * Describes one project model item by a name, a location and a lazy-children flag, all passed
 * straight to the RdProjectModelItemDescriptor constructor. The companion marshaller writes the
 * fields as name, then location, then the flag, and read takes them back in that same order, so
 * the two methods must change together. Equality and hashing use those same three fields, and
 * toString shows them through the print method on a single-line printer.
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

class RdSourceGeneratorFolderDescriptor (
    name: String,
    location: RdProjectModelItemLocation,
    loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(
    name,
    location,
    loadChildrenLazily
) {
    //companion
    
    companion object : IMarshaller<RdSourceGeneratorFolderDescriptor> {
        override val _type: KClass<RdSourceGeneratorFolderDescriptor> = RdSourceGeneratorFolderDescriptor::class
        
        /**
         * A fixed identifier for this type; a new RdId is built on each access but always from the
         * same constant.
         */
        override val id: RdId get() = RdId(6347951104812048688)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSourceGeneratorFolderDescriptor  {
            val name = buffer.readString()
            // Location is read polymorphically, so its concrete subtype is rebuilt from what
            // writePolymorphic recorded rather than fixed to the base type.
            val location = ctx.serializers.readPolymorphic<RdProjectModelItemLocation>(ctx, buffer, RdProjectModelItemLocation.Companion)
            // The flag comes last because write puts it last; reading it earlier would misread the
            // location bytes.
            val loadChildrenLazily = buffer.readBool()
            return RdSourceGeneratorFolderDescriptor(name, location, loadChildrenLazily)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSourceGeneratorFolderDescriptor)  {
            buffer.writeString(value.name)
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            buffer.writeBool(value.loadChildrenLazily)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class match rather than an is-check: an instance of any other class with equal
        // fields is unequal, which keeps equals symmetric.
        if (other == null || other::class != this::class) return false
        
        other as RdSourceGeneratorFolderDescriptor
        
        if (name != other.name) return false
        if (location != other.location) return false
        if (loadChildrenLazily != other.loadChildrenLazily) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Same fields as equals, so equal objects hash alike; with field hashes a, b and c the
        // result is (a*31+b)*31+c, and overflow wraps silently.
        var result = 0
        result = result*31 + name.hashCode()
        result = result*31 + location.hashCode()
        result = result*31 + loadChildrenLazily.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSourceGeneratorFolderDescriptor (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Reuses print with a single-line printer, so the text matches the multi-line form without its
     * line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
