/*
 * Describes a referenced-module name node in the project model using only the name, location and
 * lazy-loading flag of its base descriptor, with no fields of its own. The companion marshaller
 * writes these three values in a fixed order, and read takes them back in that same order, so the
 * two methods must change together. equals, hashCode and print cover exactly the same three
 * values.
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

class RdReferencedModuleNameDescriptor (
    name: String,
    location: RdProjectModelItemLocation,
    loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(name, location, loadChildrenLazily) {
    //companion
    
    companion object : IMarshaller<RdReferencedModuleNameDescriptor> {
        override val _type: KClass<RdReferencedModuleNameDescriptor> = RdReferencedModuleNameDescriptor::class
        override val id: RdId get() = RdId(5815508150119601412)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdReferencedModuleNameDescriptor  {
            val name = buffer.readString()
            // The location is read polymorphically, so its concrete subtype is chosen by the type
            // id stored in the stream. The cast fails if the registered serializer returns
            // anything that is not a location.
            val location = ctx.serializers.readPolymorphic(ctx, buffer, RdProjectModelItemLocation) as RdProjectModelItemLocation
            val loadChildrenLazily = buffer.readBool()
            return RdReferencedModuleNameDescriptor(name, location, loadChildrenLazily)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdReferencedModuleNameDescriptor)  {
            buffer.writeString(value.name)
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            // The write order is name, location, flag, and it must mirror read above. A mismatch
            // would shift every later field in the stream.
            buffer.writeBool(value.loadChildrenLazily)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdReferencedModuleNameDescriptor
        
        if (name != other.name) return false
        if (location != other.location) return false
        if (loadChildrenLazily != other.loadChildrenLazily) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // This folds the fields that equals compares with a factor of 31, so equal descriptors
        // hash equally. Starting from 0, the result is (hash(name)*31 + hash(location))*31 +
        // hash(flag), wrapping on Int overflow.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + location.hashCode()
        __r = __r*31 + loadChildrenLazily.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdReferencedModuleNameDescriptor (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // singleLine makes the indented output of print come out on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
