/*
 * Represents a document id, as a subtype of RdDocumentId, that consists of a single descriptor
 * string. Its marshaller writes and reads only that string, interned under the "Protocol" root
 * rather than the parameter-info scope. When that root is missing or the intern id is invalid, the
 * raw string is carried instead. Equality and hashing depend on the descriptor alone, and
 * `toString` flattens the pretty-print output onto one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdAbstractDocumentId (
    val descriptor: String
) : RdDocumentId()
 {
    
    companion object : IMarshaller<RdAbstractDocumentId> {
        override val _type: KClass<RdAbstractDocumentId> = RdAbstractDocumentId::class
        override val id: RdId get() = RdId(4545147706368022493L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAbstractDocumentId  {
            val descriptor = buffer.run {
        	    // This uses the "Protocol" intern root, so the reader and writer must agree on
        	    // whether that particular root exists, independently of
        	    // "ParameterInfoInternScope".
        	    val root = ctx.internRoots["Protocol"]
                if (root == null) buffer.readString()
                else {
                    val internId = buffer.readInternId()
                    // A valid id is resolved from the root's table. An invalid id means the raw
                    // descriptor string follows in the buffer.
                    if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
                }
        	}
            return RdAbstractDocumentId(descriptor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAbstractDocumentId)  {
            val descriptor = value.descriptor
            buffer.run {
        	    val root = ctx.internRoots["Protocol"]
                if (root == null) buffer.writeString(descriptor)
                else {
                    // When interning fails, the invalid id is still written, followed by the plain
                    // descriptor, so the reader's id-first layout holds.
                    val internId = root.intern(descriptor)
                    buffer.writeInternId(internId)
                    if (!internId.isValid) buffer.writeString(descriptor)
                }
        	}
        }
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the exact class is compared, an instance of another RdDocumentId subtype with
        // the same descriptor is not equal.
        if (other == null || other::class != this::class) return false
        
        other as RdAbstractDocumentId
        
        if (descriptor != other.descriptor) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // The hash depends only on `descriptor`, which keeps it consistent with `equals`.
        __r = __r*31 + descriptor.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdAbstractDocumentId (")
        printer.indent {
            print("descriptor = "); descriptor.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // The single-line printer turns the block produced by `print` into a compact one-line
        // string.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
