/*
 * Carries a pair of path strings as an immutable value over an rd protocol connection. The
 * companion marshaller writes sourcePath and then linkPath, and reads them back in the same order.
 * The equals, hashCode and print overrides give the value comparison and a readable dump.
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

data class SymLinkArg (
    val sourcePath: String,
    val linkPath: String
)  : IPrintable {
    //companion
    
    companion object : IMarshaller<SymLinkArg> {
        override val _type: KClass<SymLinkArg> = SymLinkArg::class
        /**
         * A new RdId holding the same constant is built on each access, and this marshaller is
         * matched to the type by it, so it must stay the same on both sides.
         */
        override val id: RdId get() = RdId(17873695343621032L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SymLinkArg  {
            // Read order must mirror write; because both fields are strings, swapping one side
            // would silently exchange the two paths.
            val sourcePath = buffer.readString()
            val linkPath = buffer.readString()
            return SymLinkArg(sourcePath, linkPath)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SymLinkArg)  {
            buffer.writeString(value.sourcePath)
            buffer.writeString(value.linkPath)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as SymLinkArg
        
        if (sourcePath != other.sourcePath) return false
        if (linkPath != other.linkPath) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Starting from 0, the result is 31 * sourcePath.hashCode() + linkPath.hashCode(), with
        // Int overflow wrapping; for example, hashes 2 and 5 give 67.
        result = result * 31 + sourcePath.hashCode()
        result = result * 31 + linkPath.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SymLinkArg (")
        printer.indent {
            print("sourcePath = "); sourcePath.print(printer); println()
            print("linkPath = "); linkPath.print(printer); println()
        }
        printer.print(")")
    }
}
