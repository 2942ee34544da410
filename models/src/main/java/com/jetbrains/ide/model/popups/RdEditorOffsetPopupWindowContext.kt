/*
 * Carries a single editor offset as a popup window context and lets it cross the rd protocol. The
 * companion marshaller writes and reads only that Int, with no RdId, so the type behaves as a
 * plain value: equality, hash code and pretty printing depend on editorOffset alone.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditorOffsetPopupWindowContext (
        val editorOffset: Int
) : RdPopupWindowContextBase()
{
    //companion
    
    companion object : IMarshaller<RdEditorOffsetPopupWindowContext> {
        override val _type: KClass<RdEditorOffsetPopupWindowContext> = RdEditorOffsetPopupWindowContext::class
        override val id: RdId get() = RdId(6194556035087489496)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorOffsetPopupWindowContext {
            // Reads exactly the one Int that write emits, so the two methods must stay in step;
            // ctx is not needed because there are no nested models to resolve.
            val editorOffset = buffer.readInt()
            return RdEditorOffsetPopupWindowContext(editorOffset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorOffsetPopupWindowContext)  {
            buffer.writeInt(value.editorOffset)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals this
        // one, even with the same offset.
        if (other == null || other.javaClass != javaClass) return false
        other as RdEditorOffsetPopupWindowContext
        if (editorOffset != other.editorOffset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is just the offset's own hash; for example, an editorOffset
        // of 42 gives a hash code of 42.
        __r = __r*31 + editorOffset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditorOffsetPopupWindowContext (")
        printer.indent {
            print("editorOffset = "); editorOffset.print(printer); println()
        }
        printer.print(")")
    }
}
