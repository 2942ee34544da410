/*
 * Stands in for a descriptor whose type id was not recognised. It keeps the decoded projectId, the
 * unknownId and the remaining bytes. Such instances come only from readUnknownInstance, because
 * read always throws. write emits the projectId followed by the stored bytes, which rebuilds the
 * original body. equals, hashCode and print use only projectId. So two unknown instances with
 * different ids or bytes still compare equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdPatchCmdDescriptorBase_Unknown (
    projectId: RdProjectId,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdPatchCmdDescriptorBase(projectId), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<RdPatchCmdDescriptorBase_Unknown> {
        override val _type: KClass<RdPatchCmdDescriptorBase_Unknown> = RdPatchCmdDescriptorBase_Unknown::class
        override val id: RdId get() = RdId(6923914548252639042)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCmdDescriptorBase_Unknown  {
            // Reaching this always fails; unknown instances are built by
            // RdPatchCmdDescriptorBase.readUnknownInstance instead.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCmdDescriptorBase_Unknown)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            // The bytes are written with no length of their own. A reader gets their extent from
            // the object size it was given, as readUnknownInstance does.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdPatchCmdDescriptorBase_Unknown
        
        // unknownId and unknownBytes play no part in equality, only projectId.
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdPatchCmdDescriptorBase_Unknown (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // A single-line printer turns the multi-line print layout into one line of text for
        // toString.
        val printer = PrettyPrinter().singleLine()
        this.print(printer)
        return printer.toString()}
}
