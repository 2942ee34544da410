/*
 * Describes an analyzer reference as a project model item with a name, a location and a flag for
 * loading children lazily. It adds wire serialization, value equality and pretty printing to the
 * base descriptor. The companion's write emits the three fields in a fixed order, and read must
 * take them back in that same order. toString reuses print on a single-line printer.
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

class RdAnalyzerReferenceDescriptor (
    name: String,
    location: RdProjectModelItemLocation,
    loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(
    name,
    location,
    loadChildrenLazily
) {
    companion object : IMarshaller<RdAnalyzerReferenceDescriptor> {
        override val _type: KClass<RdAnalyzerReferenceDescriptor> = RdAnalyzerReferenceDescriptor::class
        override val id: RdId get() = RdId(394155254395257263)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAnalyzerReferenceDescriptor  {
            val name = buffer.readString()
            // The location is read polymorphically, so the concrete subtype that write recorded is
            // restored. The cast only narrows it to the declared base type.
            val location = ctx.serializers.readPolymorphic(ctx, buffer, RdProjectModelItemLocation) as RdProjectModelItemLocation
            val loadChildrenLazily = buffer.readBool()
            return RdAnalyzerReferenceDescriptor(name, location, loadChildrenLazily)
        }

        /**
         * The field order here must match read exactly: string, polymorphic location, then bool.
         * Any mismatch would shift every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAnalyzerReferenceDescriptor)  {
            buffer.writeString(value.name)
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            buffer.writeBool(value.loadChildrenLazily)
        }

    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class is compared, so an instance of a subclass never equals a base
        // instance even when all fields match.
        if (other == null || other::class != this::class) return false

        other as RdAnalyzerReferenceDescriptor

        if (name != other.name) return false
        if (location != other.location) return false
        if (loadChildrenLazily != other.loadChildrenLazily) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with a multiplier of 31. For hash codes a, b and c the result is
        // (a*31 + b)*31 + c, starting from 0. Equal objects therefore hash equally, as equals
        // requires.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + location.hashCode()
        __r = __r*31 + loadChildrenLazily.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAnalyzerReferenceDescriptor (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders the same fields as print, but through a single-line printer, so logs get one compact
     * line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()

}
