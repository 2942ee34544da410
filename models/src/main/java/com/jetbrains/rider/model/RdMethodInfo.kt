/*
 * Wraps a single Int, fileId, and serializes it through the companion marshaller as one
 * readInt/writeInt pair. equals, hashCode and print each look only at that field.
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

data class RdMethodInfo (
    val fileId: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdMethodInfo> {
        override val _type: KClass<RdMethodInfo> = RdMethodInfo::class
        /**
         * Builds the same identifier for this type from a fixed constant on every access.
         */
        override val id: RdId get() = RdId(-1313567967586585420)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMethodInfo  {
            // This must stay symmetric with write: each side handles exactly one Int.
            val fileId = buffer.readInt()
            return RdMethodInfo(fileId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMethodInfo)  {
            buffer.writeInt(value.fileId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdMethodInfo
        
        if (fileId != other.fileId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // With one field the result is 0*31 + fileId.hashCode(), and an Int hashes to itself, so a
        // fileId of 42 hashes to 42.
        var result = 0
        result = result*31 + fileId.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints "RdMethodInfo (", then an indented "fileId = …" line, then a closing ")".
        printer.println("RdMethodInfo (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
        }
        printer.print(")")
    }
}
