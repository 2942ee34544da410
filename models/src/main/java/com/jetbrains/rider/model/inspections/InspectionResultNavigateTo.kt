/*
 * Describes a request to navigate to a result by its position, with a flag saying whether to
 * activate the target. The companion marshaller writes the index as an int and then the flag as a
 * bool, and read consumes them in the same order. The data class's equals and hashCode are
 * overridden explicitly, and the equality check compares exact classes.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class InspectionResultNavigateTo (
    val index: Int,
    val activate: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<InspectionResultNavigateTo> {
        override val _type: KClass<InspectionResultNavigateTo> = InspectionResultNavigateTo::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(4710763733544837072)
        
        /**
         * The int must be read before the bool because write puts the index first; swapping the
         * order on only one side would corrupt every message.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionResultNavigateTo  {
            return InspectionResultNavigateTo(
                buffer.readInt(),
                buffer.readBool()
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionResultNavigateTo)  {
            buffer.writeInt(value.index)
            buffer.writeBool(value.activate)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class is compared rather than using an is-check, so a subclass instance with
        // equal fields still compares unequal.
        if (other == null || other::class != this::class) return false
        
        other as InspectionResultNavigateTo
        
        if (index != other.index) return false
        if (activate != other.activate) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // For example, index 3 and activate true give 0*31+3=3, then 3*31+1231=1324, because the
        // JVM hash of true is 1231.
        var __r = 0
        __r = __r*31 + index.hashCode()
        __r = __r*31 + activate.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InspectionResultNavigateTo (")
        printer.indent {
            print("index = "); index.print(printer); println()
            print("activate = "); activate.print(printer); println()
        }
        printer.print(")")
    }
}
