/*
 * Carries a snapshot path and name as an immutable value that the rd marshaller moves to and from
 * a buffer, compares by value and pretty-prints. The companion's read takes the two strings in the
 * same order that write emits them, so the two methods must change together.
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

data class OpenSnapshotArgs (
    val path: String,
    val name: String
) : IPrintable {
    
    companion object : IMarshaller<OpenSnapshotArgs> {
        override val _type: KClass<OpenSnapshotArgs> = OpenSnapshotArgs::class
        override val id: RdId get() =  RdId(-6320325020708523426L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OpenSnapshotArgs  {
            // Fields are read by position with no tags, so path must come before name, just as
            // write emits them.
            val path = buffer.readString()
            val name = buffer.readString()
            return OpenSnapshotArgs(path, name)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OpenSnapshotArgs)  {
            buffer.writeString(value.path)
            buffer.writeString(value.name)
        }
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using an is check keeps equality symmetric.
        if (other == null || other::class != this::class) return false
        
        other as OpenSnapshotArgs
        
        if (path != other.path) return false
        if (name != other.name) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        // For path "a" and name "b", 0*31+97 gives 97, then 97*31+98 gives 3105; equal values
        // always give equal hashes.
        result = result * 31 + path.hashCode()
        result = result * 31 + name.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("OpenSnapshotArgs (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
