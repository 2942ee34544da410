/*
 * Pairs a list of integers called nodePath with a file path string and moves the pair over an rd
 * buffer. The companion marshaller writes the list through writeList with one writeInt per
 * element, then the string, and reads them back in the same order. Equality and hashing follow the
 * standard List contract, so element order matters.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNodeAndFilePathsFrontend (
    val nodePath: List<Int>,
    val filePath: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdNodeAndFilePathsFrontend> {
        override val _type: KClass<RdNodeAndFilePathsFrontend> = RdNodeAndFilePathsFrontend::class
        /**
         * The identifier is rebuilt from a fixed constant on every access, so all calls return
         * equal values.
         */
        override val id: RdId get() = RdId(5692829965191412692L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNodeAndFilePathsFrontend {
            // Each element is read with readInt to match the writeInt used for elements in write;
            // the list must be fully consumed before the string is read.
            val nodePath = buffer.readList { buffer.readInt() }
            val filePath = buffer.readString()
            return RdNodeAndFilePathsFrontend(nodePath, filePath)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNodeAndFilePathsFrontend)  {
            buffer.writeList(value.nodePath) { v -> buffer.writeInt(v) }
            buffer.writeString(value.filePath)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdNodeAndFilePathsFrontend
        
        // List equality compares elements pairwise in order, so [1, 2] and [2, 1] are unequal, and
        // an empty list equals only another empty list.
        if (nodePath != other.nodePath) return false
        if (filePath != other.filePath) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // An empty nodePath hashes to 1 under the List contract, so the result becomes 31 +
        // filePath.hashCode().
        __r = __r*31 + nodePath.hashCode()
        __r = __r*31 + filePath.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNodeAndFilePathsFrontend (")
        printer.indent {
            print("nodePath = "); nodePath.print(printer); println()
            print("filePath = "); filePath.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = "RdNodeAndFilePathsFrontend(nodePath=$nodePath, filePath=$filePath)"
}
