/*
 * Carries one build-event entry of an output stream (a Long offset, an event kind and a line
 * count) on top of the shared outKind and projectId, and moves it through an rd buffer. The
 * companion marshaller writes the base fields first and then this type's own fields, and read
 * consumes them in exactly that order, so the two methods must change together. Equality, hashing
 * and printing cover all five fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class TxOutputBuildEventReference (
    val offset: Long,
    val eventKind: com.jetbrains.rider.model.TxBuildEventKind,
    val linesCount: Int,
    outKind: com.jetbrains.rider.model.TxOutputKind,
    projectId: Int?
) : TxOutputItemBase(outKind,projectId) {
    //companion
    
    companion object : com.jetbrains.rd.framework.IMarshaller<TxOutputBuildEventReference> {
        override val _type: KClass<TxOutputBuildEventReference> = TxOutputBuildEventReference::class
        /**
         * Fixed id that identifies this type in serialized data; both ends must agree on it, so
         * changing the constant breaks exchange between peers.
         */
        override val id: RdId get() = RdId(-6750534704749659417)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TxOutputBuildEventReference  {
            // Enum values travel as ordinals, and an ordinal outside 0..lastIndex fails require
            // with IllegalArgumentException; for example, 3 against an enum of three values
            // (lastIndex 2) is rejected. Reordering enum constants changes what each number means
            // on the wire.
            val outKind = run {val _enumValue = buffer.readInt(); require (_enumValue in 0..TxOutputKind.values().lastIndex) {"'$_enumValue' not in range of ${TxOutputKind::class.simpleName} values: [0..${TxOutputKind.values().lastIndex}]"};TxOutputKind.values()[_enumValue]}
            // A boolean flag precedes the nullable projectId: false means null and no int follows,
            // mirroring writeNullable in write.
            val projectId = if (buffer.readBoolean()) {buffer.readInt()} else {null}
            val offset = buffer.readLong()
            val eventKind = run {val _enumValue = buffer.readInt(); require (_enumValue in 0..TxBuildEventKind.values().lastIndex) {"'$_enumValue' not in range of ${TxBuildEventKind::class.simpleName} values: [0..${TxBuildEventKind.values().lastIndex}]"};TxBuildEventKind.values()[_enumValue]}
            val linesCount = buffer.readInt()
            // Wire order is outKind, projectId, offset, eventKind, linesCount, while the
            // constructor takes offset, eventKind and linesCount first, so the values are
            // rearranged here.
            return TxOutputBuildEventReference(offset, eventKind, linesCount, outKind, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TxOutputBuildEventReference)  {
            buffer.writeInt(value.outKind.ordinal)
            buffer.writeNullable(value.projectId) { buffer.writeInt(it) }
            buffer.writeLong(value.offset)
            buffer.writeInt(value.eventKind.ordinal)
            buffer.writeInt(value.linesCount)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes, so this never equals another TxOutputItemBase subtype
        // even when the base fields match.
        if (other == null || other::class != this::class) return false
        
        other as TxOutputBuildEventReference
        
        if (offset != other.offset) return false
        if (eventKind != other.eventKind) return false
        if (linesCount != other.linesCount) return false
        if (outKind != other.outKind) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field in with multiplier 31 in the same order equals checks them; a null
        // projectId contributes 0.
        var __r = 0
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + eventKind.hashCode()
        __r = __r*31 + linesCount.hashCode()
        __r = __r*31 + outKind.hashCode()
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TxOutputBuildEventReference (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("eventKind = "); eventKind.print(printer); println()
            print("linesCount = "); linesCount.print(printer); println()
            print("outKind = "); outKind.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // singleLine makes the indented multi-line print output come out on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
