/*
 * Holds a caret snapshot whose concrete subtype the reader could not identify, keeping its id and
 * the unread tail bytes. Instances come from readUnknownInstance in the base class, never from
 * this marshaller's read. Write puts them back as the base fields followed by the raw tail, so the
 * bytes round-trip unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdCaretStateSnapshotBase_Unknown (
    state: RdCaretState,
    editorId: TextControlId,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdCaretStateSnapshotBase(
    state,
    editorId
), IUnknownInstance
{
    
    companion object : IMarshaller<RdCaretStateSnapshotBase_Unknown> {
        override val _type: KClass<RdCaretStateSnapshotBase_Unknown> = RdCaretStateSnapshotBase_Unknown::class
        override val id: RdId get() = RdId(1355243177517927315L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCaretStateSnapshotBase_Unknown  {
            // Splitting the base fields from the tail needs the object size, which only
            // readUnknownInstance receives, so this path always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCaretStateSnapshotBase_Unknown)  {
            RdCaretState.write(ctx, buffer, value.state)
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
            // The tail is written raw, mirroring readByteArrayRaw on the read side, where its
            // length came from the declared size.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only an instance of exactly this class can be equal; the checks below then compare state
        // and editorId.
        if (other == null || other::class != this::class) return false
        
        other as RdCaretStateSnapshotBase_Unknown
        
        if (state != other.state) return false
        if (editorId != other.editorId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + state.hashCode()
        __r = __r*31 + editorId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCaretStateSnapshotBase_Unknown (")
        printer.indent {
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
