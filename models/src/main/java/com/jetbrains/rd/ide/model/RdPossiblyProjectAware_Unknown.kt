/*
 * Holds an RdPossiblyProjectAware value of a subtype this side does not recognize, keeping its
 * nullable projectId and raw payload bytes so it can be written back. Its marshaller only writes:
 * a presence flag, the projectId in full, then the bytes. Equality, hashing and printing use
 * projectId alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("RemoveRedundantBackticks")
class RdPossiblyProjectAware_Unknown(
    projectId: RdProjectId?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdPossiblyProjectAware(projectId), IUnknownInstance {
    
    companion object : IMarshaller<RdPossiblyProjectAware_Unknown> {
        override val _type: KClass<RdPossiblyProjectAware_Unknown> = RdPossiblyProjectAware_Unknown::class
        override val id: RdId get() = RdId(-3489346046383918566L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPossiblyProjectAware_Unknown  {
            // This marshaller never reads; calling read always throws NotImplementedError.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPossiblyProjectAware_Unknown) {
            // Unlike the patch-item variant, the projectId is written in full with no interning,
            // so the reader must expect the full form.
            buffer.writeNullable(value.projectId) { writeProjectId(ctx, buffer, it) }
            // The bytes are written with no length prefix, so they must be the exact remainder of
            // the original payload.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
        private fun writeProjectId(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectId)  {
            RdProjectId.write(ctx, buffer, value)
        }
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdPossiblyProjectAware_Unknown
        
        // Only projectId is compared, so instances with a different unknownId or different
        // unknownBytes still count as equal.
        if (projectId != other.projectId) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var result = 0
        // A null projectId hashes to 0; otherwise the result is just projectId.hashCode().
        result = result*31 + (if (projectId != null) projectId.hashCode() else 0)
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPossiblyProjectAware_Unknown (")
        printer.indent {
            printProjectId(printer)
        } 
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
    
    
    private fun printProjectId(printer: PrettyPrinter)  {
        printer.print("projectId = ")
        projectId.print(printer)
        printer.println()
    }
}
