/*
 * Identifies a template location by the integer id of an item in a templates tree, as one variant
 * of RdTemplateLocation. The companion marshaller writes and reads that single Int, so the value
 * round-trips exactly. equals and hashCode depend on itemId alone. toString reuses print for its
 * formatting.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 *Location in templates tree.
 *
 *@property itemId Item id
 */
class RdTemplateNodeLocation (
    val itemId: Int
) : RdTemplateLocation() {
    //companion

    companion object : IMarshaller<RdTemplateNodeLocation> {
        override val _type: KClass<RdTemplateNodeLocation> = RdTemplateNodeLocation::class

        override val id: RdId get() = RdId(2181079438757137078)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTemplateNodeLocation  {
            val itemId = buffer.readInt()
            return RdTemplateNodeLocation(itemId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTemplateNodeLocation)  {
            buffer.writeInt(value.itemId)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check keeps a node location from equalling any other location variant,
        // including a subclass of this one.
        if (other?.javaClass != javaClass) return false

        other as RdTemplateNodeLocation

        if (itemId != other.itemId) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the hash is just itemId. For example, itemId 42 gives 0*31 + 42 = 42.
        __r = __r*31 + itemId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdTemplateNodeLocation (")
        printer.indent {
            print("itemId = ")
            itemId.print(printer)
            println()
        }
        printer.print(")")
    }

    /**
     * toString gives print a single-line printer, so the multi-line layout collapses onto one
     * line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
