/*
 * Keeps a document version of an unrecognized subtype as its id and untouched payload bytes so it
 * can be re-sent as received. Instances come from AbstractDocumentVersion's unknown-instance
 * reader; this marshaller serves only the write direction.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class AbstractDocumentVersion_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : AbstractDocumentVersion(), IUnknownInstance {
    
    
    companion object : IMarshaller<AbstractDocumentVersion_Unknown> {
        override val _type: KClass<AbstractDocumentVersion_Unknown> = AbstractDocumentVersion_Unknown::class
        override val id: RdId get() = RdId(-1214434003941690349L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AbstractDocumentVersion_Unknown)  {
            // Writes exactly the bytes readUnknownInstance consumed into unknownBytes, reproducing
            // the payload as received.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AbstractDocumentVersion_Unknown  {
            // Always throws: read gets no size, so it cannot tell where the unknown payload ends.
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
        // Zero for all instances matches equals, which treats any two of this class as equal;
        // hashed collections put them all in one bucket.
        return 0
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("AbstractDocumentVersion_Unknown (")
        printer.print(")")
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
