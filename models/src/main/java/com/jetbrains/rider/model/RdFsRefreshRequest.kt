/*
 * Asks for a refresh of a list of paths, with an async flag, and carries that request across the
 * protocol through the companion marshaller. The list goes on the wire before the flag, and read
 * rebuilds the list one string per element before reading the flag. Equality and hashing depend on
 * the order of the paths as well as their contents, and the pretty printer shows both fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFsRefreshRequest (
    val paths: List<String>,
    val async: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdFsRefreshRequest> {
        override val _type: KClass<RdFsRefreshRequest> = RdFsRefreshRequest::class
        
        override val id: RdId get() = RdId(2243057452537001254L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFsRefreshRequest  {
            // The element lambda must read exactly what the lambda given to writeList in write
            // emits per element, here one string.
            val paths = buffer.readList { buffer.readString() }
            val async = buffer.readBool()
            return RdFsRefreshRequest(paths, async)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFsRefreshRequest)  {
            buffer.writeList(value.paths) { v -> buffer.writeString(v) }
            buffer.writeBool(value.async)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdFsRefreshRequest
        
        // List equality compares element by element in order, so the same paths in a different
        // order make two requests unequal.
        if (paths != other.paths) return false
        if (async != other.async) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + paths.hashCode()
        // For example, paths hashing to 10 with async true gives 10*31 + 1231 = 1541.
        __r = __r*31 + async.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFsRefreshRequest (")
        printer.indent {
            print("paths = "); paths.print(printer); println()
            print("async = "); async.print(printer); println()
        }
        printer.print(")")
    }
}
