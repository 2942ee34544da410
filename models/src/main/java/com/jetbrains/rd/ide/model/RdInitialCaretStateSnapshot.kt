/*
 * Carries the initial caret state of an editor as an RdCaretStateSnapshotBase subtype, built from
 * an RdCaretState and a TextControlId. The marshaller writes the state directly through
 * RdCaretState but writes the editor id through the polymorphic serializers, so the id's concrete
 * type travels with its bytes. read must follow the same order, state first. Equality, hashing and
 * printing all use the two inherited fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdInitialCaretStateSnapshot (
    state: RdCaretState,
    editorId: TextControlId
) : RdCaretStateSnapshotBase(
    state,
    editorId
) {
    companion object : IMarshaller<RdInitialCaretStateSnapshot> {
        override val _type: KClass<RdInitialCaretStateSnapshot> = RdInitialCaretStateSnapshot::class
        override val id: RdId get() = RdId(-5685891334779453711)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdInitialCaretStateSnapshot  {
            val state = RdCaretState.read(ctx, buffer)
            // readPolymorphic is given TextControlId as the expected declaration. The cast turns
            // its result into that type and throws if the value read has another type.
            val editorId = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) as TextControlId
            return RdInitialCaretStateSnapshot(state, editorId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdInitialCaretStateSnapshot) {
            RdCaretState.write(ctx, buffer, value.state)
            // Must come after the state, mirroring read.
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
        }


        //pretty print
        private fun printInitialCaretStateFields(value: RdInitialCaretStateSnapshot, printer: PrettyPrinter, _indent: PrettyPrinter) {
            _indent.print("state = ")
            value.state.print(printer)
            _indent.println()
            _indent.print("editorId = ")
            value.editorId.print(printer)
            _indent.println()
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class check, so another RdCaretStateSnapshotBase subtype with an equal state and
        // editorId is not equal.
        if (other === null || other::class != this::class) return false

        other as RdInitialCaretStateSnapshot

        if (state != other.state) return false
        if (editorId != other.editorId) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + state.hashCode()
        __r = __r*31 + editorId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdInitialCaretStateSnapshot (")
        printer.indent {
            printInitialCaretStateFields(this@RdInitialCaretStateSnapshot, printer, this)
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // toString reuses print with a single-line printer.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
