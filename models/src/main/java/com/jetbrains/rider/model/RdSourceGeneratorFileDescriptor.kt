/*
 * Describes a source-generator file as a project-model item descriptor, passing name, location and
 * the lazy-children flag straight to the RdProjectModelItemDescriptor base. The companion
 * marshaller writes the name, then the location through the polymorphic serializers, then the
 * flag. read consumes them in that same order. equals and hashCode use only those three inherited
 * properties, and toString reuses print on a single-line printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The default of false for loadChildrenLazily applies only when constructing in code, since the
 * flag is always present on the wire.
 */
@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdSourceGeneratorFileDescriptor (
    name: String,
    location: RdProjectModelItemLocation,
    loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(
    name,
    location,
    loadChildrenLazily
) {
    //companion
    
    companion object : IMarshaller<RdSourceGeneratorFileDescriptor> {
        override val _type: KClass<RdSourceGeneratorFileDescriptor> = RdSourceGeneratorFileDescriptor::class
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(9062836996374811006L)
        
        override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: AbstractBuffer): RdSourceGeneratorFileDescriptor  {
            val name  = buffer.readString()
            // location is read polymorphically, so its concrete RdProjectModelItemLocation subtype
            // is restored from the serializers rather than assumed.
            val location  = ctx.serializers.readPolymorphic<RdProjectModelItemLocation>(ctx, buffer, RdProjectModelItemLocation)
            val loadChildrenLazily  = buffer.readBool()
            return RdSourceGeneratorFileDescriptor(name, location, loadChildrenLazily)
        }
        
        override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: AbstractBuffer, value: RdSourceGeneratorFileDescriptor)  {
            buffer.writeString(value.name)
            // writePolymorphic pairs with readPolymorphic in read, and needs the location's
            // runtime type to be known to ctx.serializers.
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            buffer.writeBool(value.loadChildrenLazily)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison keeps a descriptor of this class from equalling a base-class or
        // sibling descriptor that has the same three values.
        if (other?.javaClass != javaClass) return false
        other as RdSourceGeneratorFileDescriptor
        
        if (name != other.name) return false
        if (location != other.location) return false
        if (loadChildrenLazily != other.loadChildrenLazily) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Folds the fields as ((0*31 + name)*31 + location)*31 + flag. For example, name "a" (97)
        // with a location hashing to 0 and flag false (1237) gives 97*961 + 1237 = 94454.
        __r = __r*31 + name.hashCode()
        __r = __r*31 + location.hashCode()
        __r = __r*31 + loadChildrenLazily.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdSourceGeneratorFileDescriptor (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // The single-line printer turns print's multi-line layout into one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
