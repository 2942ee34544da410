/*
 * Carries a caret state and editor id plus a wrapping flag, and converts it to and from a buffer
 * through its companion marshaller. On the wire the inherited state and editorId come first and
 * the flag comes last, so a reader that knows only the base layout can still read the prefix.
 * Equality, hashing and printing all cover the same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCaretStateSnapshot (
    val documentChangeWrapping: Boolean,
    state: RdCaretState,
    editorId: TextControlId
) : RdCaretStateSnapshotBase(
    state,
    editorId
)
{
    
    companion object : IMarshaller<RdCaretStateSnapshot> {
        override val _type: KClass<RdCaretStateSnapshot> = RdCaretStateSnapshot::class
        override val id: RdId get() = RdId(-6877095298304474825L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCaretStateSnapshot  {
            // Fields are read in wire order, not constructor order: the base fields state and
            // editorId come first, which is the same layout that readUnknownInstance in the base
            // class expects.
            val state = RdCaretState.read(ctx, buffer)
            val editorId = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) as TextControlId
            val documentChangeWrapping = buffer.readBool()
            return RdCaretStateSnapshot(documentChangeWrapping, state, editorId)
        }
        
        /**
         * This must write fields in exactly the order read uses; swapping two steps would shift
         * every later field on the receiving side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCaretStateSnapshot)  {
            RdCaretState.write(ctx, buffer, value.state)
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
            buffer.writeBool(value.documentChangeWrapping)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because exact classes are compared, a subclass instance is never equal to this one, even
        // when its fields match.
        if (other == null || other::class != this::class) return false
        
        other as RdCaretStateSnapshot
        
        if (documentChangeWrapping != other.documentChangeWrapping) return false
        if (state != other.state) return false
        if (editorId != other.editorId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies by 31 and adds the next field hash: with hashes a, b and c, the
        // result is (a*31 + b)*31 + c.
        __r = __r*31 + documentChangeWrapping.hashCode()
        __r = __r*31 + state.hashCode()
        __r = __r*31 + editorId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCaretStateSnapshot (")
        printer.indent {
            print("documentChangeWrapping = "); documentChangeWrapping.print(printer); println()
            print("state = "); state.print(printer); println()
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
