/*
 * Pairs two document positions, an anchor and an active position, and marshals them by delegating
 * to DocOffsetAndVirtualModel's read and write, anchor first. Although it is a data class, equals
 * and hashCode are written out explicitly over the same two fields. print gives a labelled
 * multi-line form, while toString is left to the data class.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class SelectionRange (
    val selectionAnchor: DocOffsetAndVirtualModel,
    val activePosition: DocOffsetAndVirtualModel
) : IPrintable {
    companion object : IMarshaller<SelectionRange> {
        override val _type: KClass<SelectionRange> = SelectionRange::class
        override val id: RdId get() = RdId(-414531440310641148)
        
        /**
         * The read order must match write. Swapping the two reads would silently swap the anchor
         * and the active position.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : SelectionRange {
            val selectionAnchor = DocOffsetAndVirtualModel.read(ctx, buffer)
            val activePosition = DocOffsetAndVirtualModel.read(ctx, buffer)
            return SelectionRange(selectionAnchor, activePosition)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SelectionRange)  {
            DocOffsetAndVirtualModel.write(ctx, buffer, value.selectionAnchor)
            DocOffsetAndVirtualModel.write(ctx, buffer, value.activePosition)
        }
        
        
        private fun printMembers(value: SelectionRange, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("selectionAnchor = "); value.selectionAnchor.print(printer); indent.println()
            indent.print("activePosition = "); value.activePosition.print(printer); indent.println()
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SelectionRange
        
        // The direction of the selection counts: a range with anchor and active position swapped
        // is unequal even though it covers the same span.
        if (selectionAnchor != other.selectionAnchor) return false
        if (activePosition != other.activePosition) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Combines the fields as 31 * hash(anchor) + hash(active). With hashes 1 and 2 this gives
        // 33, and swapped it gives 63, so reversed ranges usually hash differently.
        __r = __r*31 + selectionAnchor.hashCode()
        __r = __r*31 + activePosition.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("SelectionRange (") 
        printer.indent { 
            printMembers(this@SelectionRange, printer, this)
        } 
        printer.print(")")
    }
}
