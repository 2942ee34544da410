/*
 * Holds a request naming a project by int id and a package by string id, and serializes it for the
 * rd protocol. The marshaller writes projectId as an int and then packageId as a string, and read
 * must consume them in that order. The body layout matches RdNuGetRemovePackageVersionResult field
 * for field, and only the marshaller id differs.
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

data class RdNuGetRemovePackageVersionRequest (
    val projectId: Int,
    val packageId: String
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetRemovePackageVersionRequest> {
        override val _type: KClass<RdNuGetRemovePackageVersionRequest> = RdNuGetRemovePackageVersionRequest::class
        override val id: RdId get() = RdId(186605742605460111L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetRemovePackageVersionRequest  {
            // The int comes first and the string second, mirroring write. Reading the string first
            // would take the int's bytes as the start of a string.
            val projectId = buffer.readInt()
            val packageId = buffer.readString()
            return RdNuGetRemovePackageVersionRequest(projectId, packageId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetRemovePackageVersionRequest)  {
            buffer.writeInt(value.projectId)
            buffer.writeString(value.packageId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because runtime classes are compared, a RdNuGetRemovePackageVersionResult holding the
        // same projectId and packageId is never equal to this request.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdNuGetRemovePackageVersionRequest
        
        if (projectId != other.projectId) return false
        if (packageId != other.packageId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        result = result * 31 + projectId.hashCode()
        // For projectId 3 and a packageId hashing to h, the result is 31 * 3 + h = 93 + h.
        result = result * 31 + packageId.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetRemovePackageVersionRequest (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("packageId = "); packageId.print(printer); println()
        }
        printer.print(")")
    }
}
