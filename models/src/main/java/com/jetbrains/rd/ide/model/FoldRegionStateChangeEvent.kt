/*
 * Defines an immutable event that pairs a Long backendId with an isExpanded flag. Its companion
 * marshaller encodes the event as the Long followed by the Boolean. equals, hashCode and print are
 * written out explicitly, and they replace the versions a data class would generate. print puts
 * each field on its own indented line inside the parentheses.
 */
package com.jetbrains.rd.ide.model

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

data class FoldRegionStateChangeEvent (
    val backendId: Long,
    val isExpanded: Boolean
) : IPrintable {
    
    companion object : IMarshaller<FoldRegionStateChangeEvent> {
        override val id: RdId get() = RdId(8799858413231897185)
        
        override val _type: KClass<FoldRegionStateChangeEvent> = FoldRegionStateChangeEvent::class
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FoldRegionStateChangeEvent  {
            val backendId = buffer.readLong()
            // Fields are read in the same order write emits them, so adding or reordering a field
            // means changing both methods together.
            val isExpanded = buffer.readBool()
            return FoldRegionStateChangeEvent(backendId, isExpanded)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FoldRegionStateChangeEvent)  {
            buffer.writeLong(value.backendId)
            buffer.writeBool(value.isExpanded)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as FoldRegionStateChangeEvent
        
        if (backendId != other.backendId) return false
        if (isExpanded != other.isExpanded) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Each step multiplies by 31 before adding the next field, so field order affects the
        // result. For example, backendId 1 and isExpanded true give 0*31+1 = 1, then 1*31+1231 =
        // 1262.
        result = result * 31 + backendId.hashCode()
        result = result * 31 + isExpanded.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FoldRegionStateChangeEvent (")
        printer.indent {
            print("backendId = "); backendId.print(printer); println()
            print("isExpanded = "); isExpanded.print(printer); println()
        }
        printer.print(")")
    }
}
