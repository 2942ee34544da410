/*
 * Holds an RdPossiblyProjectAwarePatchItemId of an unrecognized subtype, keeping its projectId and
 * untouched payload bytes so it can be passed on. Instances come from the abstract declaration's
 * readUnknownInstance. The marshaller here only writes: it emits the projectId in the same
 * interned-or-full form that reader expects, then the raw bytes. Equality, hashing and printing
 * look at projectId alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IInternRoot
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("RemoveRedundantBackticks")
class RdPossiblyProjectAwarePatchItemId_Unknown(
    projectId: RdProjectId?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdPossiblyProjectAwarePatchItemId(projectId), IUnknownInstance {
    
    companion object : IMarshaller<RdPossiblyProjectAwarePatchItemId_Unknown> {
        override val _type: KClass<RdPossiblyProjectAwarePatchItemId_Unknown> = RdPossiblyProjectAwarePatchItemId_Unknown::class
        override val id: RdId get() = RdId(-320290240034401230L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPossiblyProjectAwarePatchItemId_Unknown  {
            // Reading through this marshaller always throws, because decoding needs the size and
            // unknown id that only readUnknownInstance receives.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPossiblyProjectAwarePatchItemId_Unknown) {
            buffer.writeNullable(value.projectId) { writeProjectIdInterned(ctx, buffer, it) }
            // The raw bytes are appended with no length prefix, which matches how the reader took
            // them as the remainder of the payload.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
        private fun writeProjectIdInterned(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectId)  {
            val iRoots = (ctx.internRoots["Protocol"] as IInternRoot?)
            
            if (iRoots == null) RdProjectId.write(ctx, buffer, value)
            else {
                // An interned value is sent as its id alone, which the reader resolves with
                // unIntern.
                val tmp = iRoots.intern(value)
                buffer.writeInternId(tmp)
                // Full value is only written when it could not be interned
                if (!tmp.isValid) RdProjectId.write(ctx, buffer, value)
            }
        }
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdPossiblyProjectAwarePatchItemId_Unknown
        
        // unknownId and unknownBytes take no part in equality, so two instances with the same
        // projectId compare equal.
        if (projectId != other.projectId) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var result = 0
        // A null projectId gives a hash of 0; otherwise the hash equals projectId.hashCode(),
        // since 0*31 adds nothing.
        result = result*31 + (if (projectId != null) projectId.hashCode() else 0)
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPossiblyProjectAwarePatchItemId_Unknown (")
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
