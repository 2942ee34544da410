/*
 * Records one caret state transition as an old and a new RdCaretState, and passes editorId up to
 * the base class RdSelectionChangeBase. On the wire the editor id comes first and is written
 * polymorphically, so its concrete TextControlId type travels with it. The old state follows, then
 * the new one. Because this is a plain class rather than a data class, it defines its own
 * equality, hash and string form.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdCaretStateChange (
    val oldState: RdCaretState,
    val newState: RdCaretState,
    editorId: TextControlId
) : RdSelectionChangeBase (   
    editorId
)
 {
    //companion
    
    companion object : IMarshaller<RdCaretStateChange> {
        override val _type: KClass<RdCaretStateChange> = RdCaretStateChange::class
        override val id: RdId get() = RdId(-5132318172137652253)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCaretStateChange {
            // The editor id is read first even though the constructor takes it last; the read
            // order must follow write, not the parameter order.
            val editorId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
            val oldState = RdCaretState.read(ctx, buffer)
            val newState = RdCaretState.read(ctx, buffer)
            return RdCaretStateChange(oldState, newState, editorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCaretStateChange)  {
            // The polymorphic write lets any TextControlId subtype be sent, and read above
            // resolves it back through the same ctx.serializers.
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
            RdCaretState.write(ctx, buffer, value.oldState)
            RdCaretState.write(ctx, buffer, value.newState)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdCaretStateChange
        
        if (oldState != other.oldState) return false
        if (newState != other.newState) return false
        if (editorId != other.editorId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + oldState.hashCode()
        __r = __r*31 + newState.hashCode()
        __r = __r*31 + editorId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCaretStateChange (")
        printer.indent {
            print("oldState = "); oldState.print(printer); println()
            print("newState = "); newState.print(printer); println()
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // A single-line printer makes toString return one line built from the same print output as
        // the indented form.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
