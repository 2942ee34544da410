/*
 * Represents an output item that carries a text message along with the shared outKind and
 * projectId, and serializes it through an rd buffer. write emits the base prefix (the outKind
 * ordinal, then the flagged nullable projectId) followed by the message string. read consumes the
 * same sequence before calling the constructor, whose parameter order differs. Equality, hashing
 * and pretty printing all cover the message and both base fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class TxOutputItemWithMessage (
    val message: String,
    outKind: com.jetbrains.rider.model.TxOutputKind,
    projectId: Int?
) : TxOutputItemBase(outKind,projectId) {
    //companion
    
    companion object : com.jetbrains.rd.framework.IMarshaller<TxOutputItemWithMessage> {
        override val _type: KClass<TxOutputItemWithMessage> = TxOutputItemWithMessage::class
        /**
         * Fixed id that identifies this type in serialized data; both ends must agree on it.
         */
        override val id: RdId get() = RdId(6403571393624947286)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TxOutputItemWithMessage  {
            // Rejects any ordinal outside 0..lastIndex with IllegalArgumentException before
            // indexing values().
            val outKind = run {val _enumValue = buffer.readInt(); require (_enumValue in 0..TxOutputKind.values().lastIndex) {"'$_enumValue' not in range of ${TxOutputKind::class.simpleName} values: [0..${TxOutputKind.values().lastIndex}]"};TxOutputKind.values()[_enumValue]}
            val projectId = if (buffer.readBoolean()) {buffer.readInt()} else {null}
            // The message is read last, after the prefix shared with the other subtypes, matching
            // the order in write.
            val message = buffer.readString()
            return TxOutputItemWithMessage(message, outKind, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TxOutputItemWithMessage)  {
            buffer.writeInt(value.outKind.ordinal)
            buffer.writeNullable(value.projectId) { buffer.writeInt(it) }
            buffer.writeString(value.message)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means an instance never equals another subtype carrying the same
        // base fields.
        if (other == null || other::class != this::class) return false
        
        other as TxOutputItemWithMessage
        
        if (message != other.message) return false
        if (outKind != other.outKind) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The hash starts from the message and then folds in the base fields with 31; with field
        // hashes m, k and a null projectId (0), the result is (m*31 + k)*31.
        __r = __r*31 + message.hashCode()
        __r = __r*31 + outKind.hashCode()
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TxOutputItemWithMessage (")
        printer.indent {
            print("message = "); message.print(printer); println()
            print("outKind = "); outKind.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // singleLine makes the indented print output come out on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
