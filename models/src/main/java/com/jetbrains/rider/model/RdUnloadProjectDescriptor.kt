/*
 * Describes a project that is not loaded: why (state), an optional tooltip, whether it is
 * directory-based and its GUID, on top of the base item's name, location and lazy-children flag.
 * The companion marshaller writes the base fields first and its own fields after, and read
 * consumes them in that same order before passing them to the constructor in a different order.
 * equals, hashCode, print and toString all cover all seven fields, and toString is built from
 * print.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

/**
 * name, location and loadChildrenLazily go straight to the base descriptor, and the false default
 * for loadChildrenLazily only applies to direct construction, since read always passes the value
 * from the buffer.
 */
class RdUnloadProjectDescriptor (
    val state: RdUnloadProjectState,
    val tooltip: String?,
    val directoryBased: Boolean,
    val guid: UUID,
    name: String,
    location: RdProjectModelItemLocation,
    loadChildrenLazily: Boolean = false
) : RdProjectModelItemDescriptor(name, location, loadChildrenLazily) {
    
    companion object : IMarshaller<RdUnloadProjectDescriptor> {
        override val _type: KClass<RdUnloadProjectDescriptor> = RdUnloadProjectDescriptor::class
        override val id: RdId get() = RdId(3031317655251421892)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnloadProjectDescriptor  {
            // Base-class fields come first on the wire, so any change to this order has to be
            // mirrored in write, or each later field is read from the wrong bytes.
            val name = buffer.readString()
            val location = (ctx.serializers.readPolymorphic(ctx, buffer, RdProjectModelItemLocation.Companion)  as RdProjectModelItemLocation)
            val loadChildrenLazily = buffer.readBool()
            val state = buffer.readEnum<RdUnloadProjectState>()
            val tooltip = buffer.readNullable { buffer.readString() }
            val directoryBased = buffer.readBool()
            val guid = buffer.readGuid()
            // Wire order is name, location, flag, state, tooltip, directoryBased, guid, but the
            // constructor takes the descriptor's own fields first, so the arguments are regrouped
            // here by position.
            return RdUnloadProjectDescriptor(state, tooltip, directoryBased, guid, name, location, loadChildrenLazily)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnloadProjectDescriptor)  {
            buffer.writeString(value.name)
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            buffer.writeBool(value.loadChildrenLazily)
            buffer.writeEnum(value.state)
            // A null tooltip is written only as an absence marker, with no string after it.
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
            buffer.writeBool(value.directoryBased)
            buffer.writeGuid(value.guid)
        }
        
        
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class check, so an instance of another subclass with equal base fields is never
        // equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as RdUnloadProjectDescriptor
        
        if (state != other.state) return false
        if (tooltip != other.tooltip) return false
        if (directoryBased != other.directoryBased) return false
        if (guid != other.guid) return false
        if (name != other.name) return false
        if (location != other.location) return false
        if (loadChildrenLazily != other.loadChildrenLazily) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + state.hashCode()
        // A null tooltip adds 0 to the running hash before it is multiplied by 31 for the next
        // field.
        __r = __r*31 + if (tooltip != null) tooltip.hashCode() else 0
        __r = __r*31 + directoryBased.hashCode()
        __r = __r*31 + guid.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + location.hashCode()
        __r = __r*31 + loadChildrenLazily.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUnloadProjectDescriptor (")
        printer.indent {
            print("state = "); state.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("directoryBased = "); directoryBased.print(printer); println()
            print("guid = "); guid.print(printer); println()
            print("name = "); name.print(printer); println()
            print("location = "); location.print(printer); println()
            print("loadChildrenLazily = "); loadChildrenLazily.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Uses a single-line printer so the indented block from print comes out as one line of text.
     */
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
