/*
 * Describes a request made of a path string and an integer project model id, and moves it through
 * an rd buffer. The companion marshaller writes the two fields in declaration order and reads them
 * back in that same order, so read and write must be changed together. Equality and hashing cover
 * both fields, and print renders them as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdCreateDocumentIdRequest (
    val path: String,
    val projectModelId: Int
) : IPrintable {
    
    companion object : IMarshaller<RdCreateDocumentIdRequest> {
        override val _type: KClass<RdCreateDocumentIdRequest> = RdCreateDocumentIdRequest::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(8853554683964139800L)
        
        
        /**
         * Reading the int before the string, or in any order other than the one write uses, would
         * misalign this value and everything after it in the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCreateDocumentIdRequest  {
            val path = buffer.readString()
            val projectModelId = buffer.readInt()
            return RdCreateDocumentIdRequest(path, projectModelId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCreateDocumentIdRequest)  {
            buffer.writeString(value.path)
            buffer.writeInt(value.projectModelId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdCreateDocumentIdRequest
        
        if (path != other.path) return false
        if (projectModelId != other.projectModelId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Fields are folded in declaration order with factor 31: a path hash of 5 and an id of 2
        // give (0*31+5)*31+2 = 157.
        var result = 0
        result = result * 31 + path.hashCode()
        result = result * 31 + projectModelId.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCreateDocumentIdRequest (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("projectModelId = "); projectModelId.print(printer); println()
        }
        printer.print(")")
    }
}
