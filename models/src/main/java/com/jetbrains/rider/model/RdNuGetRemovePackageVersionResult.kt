/*
 * Carries the same int projectId and string packageId pair as RdNuGetRemovePackageVersionRequest,
 * but under its own type and marshaller id. write emits projectId and then packageId, and read
 * must take them in that order, since the buffer holds no field tags. Nothing in the written body
 * tells it apart from a request with the same values. equals checks the runtime class, so the two
 * types never compare equal, and print lists both fields in an indented block.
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

data class RdNuGetRemovePackageVersionResult (
    val projectId: Int,
    val packageId: String
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetRemovePackageVersionResult> {
        override val _type: KClass<RdNuGetRemovePackageVersionResult> = RdNuGetRemovePackageVersionResult::class
        override val id: RdId get() = RdId(-4159374283011598307L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetRemovePackageVersionResult  {
            // This mirrors write's order, with the int first and the string second. A mismatch
            // would misread every later field.
            val projectId = buffer.readInt()
            val packageId = buffer.readString()
            return RdNuGetRemovePackageVersionResult(projectId, packageId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetRemovePackageVersionResult)  {
            buffer.writeInt(value.projectId)
            buffer.writeString(value.packageId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The javaClass check rejects any other type, including a request object with identical
        // fields, before the cast below.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdNuGetRemovePackageVersionResult
        
        if (projectId != other.projectId) return false
        if (packageId != other.packageId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        result = result * 31 + projectId.hashCode()
        // With projectId 0 the first step contributes 0, so the hash reduces to
        // packageId.hashCode().
        result = result * 31 + packageId.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetRemovePackageVersionResult (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("packageId = "); packageId.print(printer); println()
        }
        printer.print(")")
    }
}
