/*
 * Describes a document by its path and an optional integer project model id, and moves that pair
 * across the protocol through the companion marshaller. The path is written first and the nullable
 * id second, and read takes them back in that order. Equality, hashing and the pretty printer all
 * treat a missing id as a value of its own, so two infos with the same path differ when only one
 * has an id.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFrontendDocumentInfo (
    val path: String,
    val projectModelId: Int?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdFrontendDocumentInfo> {
        override val _type: KClass<RdFrontendDocumentInfo> = RdFrontendDocumentInfo::class
        
        override val id: RdId get() = RdId(-366670803082789664L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFrontendDocumentInfo  {
            val path = buffer.readString()
            // readNullable pairs with writeNullable in write, so an id sent as null comes back as
            // null rather than as 0.
            val projectModelId = buffer.readNullable { buffer.readInt() }
            return RdFrontendDocumentInfo(path, projectModelId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFrontendDocumentInfo)  {
            buffer.writeString(value.path)
            buffer.writeNullable(value.projectModelId) { buffer.writeInt(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdFrontendDocumentInfo
        
        if (path != other.path) return false
        // Null equals only null here, so a missing id never matches a present one, not even 0.
        if (projectModelId != other.projectModelId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + path.hashCode()
        // Kotlin's hashCode on a null Int? is 0, so an info with path p and no id hashes to
        // p.hashCode()*31.
        __r = __r*31 + projectModelId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFrontendDocumentInfo (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("projectModelId = "); projectModelId.print(printer); println()
        }
        printer.print(")")
    }
}
