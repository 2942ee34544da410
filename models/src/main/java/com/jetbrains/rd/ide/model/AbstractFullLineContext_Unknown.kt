/*
 * Represents a full-line context whose subtype this side does not know, storing the id and raw
 * bytes so the value can be forwarded intact. The companion marshaller writes those bytes back;
 * construction happens in AbstractFullLineContext's reader, never through read().
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class AbstractFullLineContext_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : AbstractFullLineContext(), IUnknownInstance {
    
    
    companion object : IMarshaller<AbstractFullLineContext_Unknown> {
        override val _type: KClass<AbstractFullLineContext_Unknown> = AbstractFullLineContext_Unknown::class
        override val id: RdId get() = RdId(-6703436367956517150L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AbstractFullLineContext_Unknown)  {
            // Only unknownBytes go to the buffer; unknownId is not written here.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AbstractFullLineContext_Unknown  {
            // Throws unconditionally, since the payload length that readUnknownInstance receives
            // as size is not available here.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
    }
    
    // Unknown instances carry no comparable fields; all of the same class are equal
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        return true
    }
    
    override fun hashCode(): Int  {
        return 0
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("AbstractFullLineContext_Unknown (")
        // unknownBytes are left out of the printout, so toString yields just the class name and
        // parentheses.
        printer.print(")")
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
