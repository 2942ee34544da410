/*
 * Describes one caret as an immutable value (its id, its document offset and its selection) and
 * moves it across the rd protocol. The companion marshaller writes the three parts in declaration
 * order by handing each to that part's own marshaller. read must take them back in that same
 * order, or every later field on the wire is misread. Equality, hashing and the printed form all
 * walk the same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class RdCaret (
    val id: RdCaretId,
    val offset: DocOffsetAndVirtualModel,
    val selection: RdSelection
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdCaret> {
        override val _type: KClass<RdCaret> = RdCaret::class
        /**
         * Type identifier under which this marshaller is known to the serializers; a new RdId is
         * built on each access.
         */
        override val id: RdId get() = RdId(598442763486)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCaret {
            val id = RdCaretId.read(ctx, buffer)
            val offset = DocOffsetAndVirtualModel.read(ctx, buffer)
            val selection = RdSelection.read(ctx, buffer)
            return RdCaret(id, offset, selection)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCaret)  {
            RdCaretId.write(ctx, buffer, value.id)
            DocOffsetAndVirtualModel.write(ctx, buffer, value.offset)
            RdSelection.write(ctx, buffer, value.selection)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdCaret
        
        if (id != other.id) return false
        if (offset != other.offset) return false
        if (selection != other.selection) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Folds the field hashes as h(id)*961 + h(offset)*31 + h(selection), with Int overflow
        // wrapping silently.
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + selection.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCaret (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("selection = "); selection.print(printer); println()
        }
        printer.print(")")
    }
}
