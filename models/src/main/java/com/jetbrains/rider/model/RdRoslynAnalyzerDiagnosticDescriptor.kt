/*
 * Models one Roslyn analyzer diagnostic as a project model item. It adds a title, a description,
 * an optional help link and two severity enums to the base descriptor's name, location and
 * lazy-children flag. The companion marshaller writes the base fields first and then this class's
 * own fields, and read consumes them in that same order, so the two methods must always change
 * together. Equality, hashing and pretty printing all cover the same eight fields, so descriptors
 * equal by value also hash equal.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdRoslynAnalyzerDiagnosticDescriptor (
    val title: String,
    val description: String,
    val helpLinkUrl: String?,
    val severitySetting: RoslynCustomSeveritySetting,
    val defaultSeverity: RoslynSeverity,
    name: String,
    location: RdProjectModelItemLocation,
    loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor (
    name,
    location,
    loadChildrenLazily
)
 {
    
    companion object : IMarshaller<RdRoslynAnalyzerDiagnosticDescriptor> {
        override val _type: KClass<RdRoslynAnalyzerDiagnosticDescriptor> = RdRoslynAnalyzerDiagnosticDescriptor::class
        /**
         * A fixed type id identifies this type on the wire, and the peer must use the same number
         * to decode it.
         */
        override val id: RdId get() = RdId(6565836458439845196L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRoslynAnalyzerDiagnosticDescriptor  {
            val name = buffer.readString()
            // Location is polymorphic, so writePolymorphic records its concrete type in the stream
            // and this call uses that record to build the right subclass before the cast.
            val location = ctx.serializers.readPolymorphic(ctx, buffer, RdProjectModelItemLocation) as RdProjectModelItemLocation
            val loadChildrenLazily = buffer.readBool()
            val title = buffer.readString()
            val description = buffer.readString()
            // Mirrors writeNullable, which writes a presence marker before the string, so a
            // missing help link comes back as null.
            val helpLinkUrl = buffer.readNullable { buffer.readString() }
            // Write stores each enum as its ordinal int, so reordering the constants of either
            // enum changes what an existing stream decodes to.
            val severitySetting = buffer.readEnum<RoslynCustomSeveritySetting>()
            val defaultSeverity = buffer.readEnum<RoslynSeverity>()
            // The constructor takes its own fields before the base ones, unlike the wire order, so
            // the values read above are reordered here.
            return RdRoslynAnalyzerDiagnosticDescriptor(title, description, helpLinkUrl, severitySetting, defaultSeverity, name, location, loadChildrenLazily)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRoslynAnalyzerDiagnosticDescriptor)  {
            buffer.writeString(value.name)
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            buffer.writeBool(value.loadChildrenLazily)
            buffer.writeString(value.title)
            buffer.writeString(value.description)
            buffer.writeNullable(value.helpLinkUrl) { buffer.writeString(it) }
            // Only the ordinal is sent, paired with readEnum on the reading side.
            buffer.writeInt(value.severitySetting.ordinal)
            buffer.writeInt(value.defaultSeverity.ordinal)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of any other class, subclasses
        // included, is never equal to this one.
        if (other?.javaClass != javaClass) return false
        other as RdRoslynAnalyzerDiagnosticDescriptor
        if (title != other.title) return false
        if (description != other.description) return false
        if (helpLinkUrl != other.helpLinkUrl) return false
        if (severitySetting != other.severitySetting) return false
        if (defaultSeverity != other.defaultSeverity) return false
        if (name != other.name) return false
        if (location != other.location) return false
        if (loadChildrenLazily != other.loadChildrenLazily) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each step multiplies the running total by 31 before adding the next field's hash. It
        // covers the same fields as equals, so the hash-code contract holds.
        var __r = 0
        __r = __r*31 + title.hashCode()
        __r = __r*31 + description.hashCode()
        // A null help link adds 0, the same as an absent field.
        __r = __r*31 + if (helpLinkUrl != null) helpLinkUrl.hashCode() else 0
        __r = __r*31 + severitySetting.hashCode()
        __r = __r*31 + defaultSeverity.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + location.hashCode()
        __r = __r*31 + loadChildrenLazily.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRoslynAnalyzerDiagnosticDescriptor (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("description = "); description.print(printer); println()
            print("helpLinkUrl = "); helpLinkUrl.print(printer); println()
            print("severitySetting = "); severitySetting.print(printer); println()
            print("defaultSeverity = "); defaultSeverity.print(printer); println()
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String  {
        // Single-line mode keeps the indented form from print on one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
