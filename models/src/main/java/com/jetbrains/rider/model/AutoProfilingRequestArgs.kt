/*
 * Carries a path, an optional URL and a list of GrazieHttpHeaderValue items as one immutable value
 * for the rd protocol. The companion marshaller writes the three fields in declaration order, and
 * read consumes them in that same order, so the two methods must change together. Equality and
 * hashing cover all three fields, and print renders them as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AutoProfilingRequestArgs (
    val path: String,
    val grazieUrl: String?,
    val grazieHeaders: List<GrazieHttpHeaderValue>
 ) : IPrintable {
    //companion
    
    companion object : IMarshaller<AutoProfilingRequestArgs> {
        /**
         * The getter rebuilds the id from the same constant on each access, so every call yields
         * an equal id.
         */
        override val id: RdId get() = RdId(-2046894041743496312)
        
        override val _type: KClass<AutoProfilingRequestArgs> = AutoProfilingRequestArgs::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AutoProfilingRequestArgs  {
            val path = buffer.readString()
            // Mirrors the writeNullable call in write, so a null URL is read back as null rather
            // than as a string.
            val grazieUrl = buffer.readNullable { buffer.readString() }
            // Each header is decoded by GrazieHttpHeaderValue's own marshaller; an empty list is
            // read back as an empty list.
            val grazieHeaders = buffer.readList { GrazieHttpHeaderValue.read(ctx, buffer) }
            return AutoProfilingRequestArgs(path, grazieUrl, grazieHeaders)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AutoProfilingRequestArgs)  {
            // The order here (path, URL, headers) must match read exactly; reordering either side
            // would make read take bytes meant for a different field.
            buffer.writeString(value.path)
            buffer.writeNullable(value.grazieUrl) { buffer.writeString(it) }
            buffer.writeList(value.grazieHeaders) { v -> GrazieHttpHeaderValue.write(ctx, buffer, v)}
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as AutoProfilingRequestArgs
        
        if (path != other.path) return false
        if (grazieUrl != other.grazieUrl) return false
        if (grazieHeaders != other.grazieHeaders) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + path.hashCode()
        // A null URL adds 0, so with path hash h, a null URL and no headers the result is
        // (h*31+0)*31+1, since an empty List hashes to 1.
        result = result*31 + if (grazieUrl != null) grazieUrl.hashCode() else 0
        result = result*31 + grazieHeaders.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("AutoProfilingRequestArgs (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("grazieUrl = "); grazieUrl.print(printer); println()
            print("grazieHeaders = "); grazieHeaders.print(printer); println()
        }
        printer.print(")")
    }
}
