/*
 * Pairs a feed id string with a version string and moves the pair over the rd protocol. The
 * companion marshaller writes feedId and then version, and read takes them back in that same
 * order. The buffer carries no field names, so changing the order on only one side would silently
 * swap the two values. equals and hashCode use both fields, and print renders them as an indented
 * block.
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

data class RdNuGetRemoteVersion (
    val feedId: String,
    val version: String
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetRemoteVersion> {
        override val _type: KClass<RdNuGetRemoteVersion> = RdNuGetRemoteVersion::class
        override val id: RdId get() = RdId(590322952401481832L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetRemoteVersion  {
            // This read must stay first, because write emits feedId before version.
            val feedId = buffer.readString()
            val version = buffer.readString()
            return RdNuGetRemoteVersion(feedId, version)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetRemoteVersion)  {
            buffer.writeString(value.feedId)
            buffer.writeString(value.version)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdNuGetRemoteVersion
        
        if (feedId != other.feedId) return false
        if (version != other.version) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        result = result * 31 + feedId.hashCode()
        // The hash depends on field order. If feedId hashes to 2 and version to 5, the result is
        // 31 * 2 + 5 = 67, while the swapped pair gives 31 * 5 + 2 = 157.
        result = result * 31 + version.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetRemoteVersion (")
        printer.indent {
            print("feedId = "); feedId.print(printer); println()
            print("version = "); version.print(printer); println()
        }
        printer.print(")")
    }
}
