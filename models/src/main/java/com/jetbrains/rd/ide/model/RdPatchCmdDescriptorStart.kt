/*
 * Describes the start of a patch command with a command name, an optional command group and the
 * project id held by the base class. The companion marshaller writes the project id, then the
 * name, then the group. The group is null-flagged and written polymorphically, so any RdCmdGroupId
 * subtype the serializers know can be carried. read consumes the fields in that same order and
 * rebuilds the object. Equality, hashing and pretty printing all cover the same three fields, and
 * toString reuses print on a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdPatchCmdDescriptorStart (
    val commandName: String,
    val groupId: RdCmdGroupId?,
    projectId: RdProjectId
) : RdPatchCmdDescriptorBase(
    projectId
)
 {
    
    companion object : IMarshaller<RdPatchCmdDescriptorStart> {
        override val _type: KClass<RdPatchCmdDescriptorStart> = RdPatchCmdDescriptorStart::class
        /**
         * Fixed type id this marshaller is registered under, used to tell this class apart from
         * other polymorphic descriptors.
         */
        override val id: RdId get() = RdId(7151869371384987804L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCmdDescriptorStart  {
            // The order is project id, then name, then group, exactly as write emits them, and it
            // differs from the constructor's parameter order; reading in any other order would
            // misparse the stream.
            val projectId = RdProjectId.read(ctx, buffer)
            val commandName = buffer.readString()
            // readNullable first reads the null flag; only when it is set does it dispatch on the
            // stored type to build the concrete RdCmdGroupId.
            val groupId = buffer.readNullable { ctx.serializers.readPolymorphic<RdCmdGroupId>(ctx, buffer, RdCmdGroupId) }
            return RdPatchCmdDescriptorStart(commandName, groupId, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCmdDescriptorStart)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            buffer.writeString(value.commandName)
            buffer.writeNullable(value.groupId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdPatchCmdDescriptorStart
        
        if (commandName != other.commandName) return false
        if (groupId != other.groupId) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + commandName.hashCode()
        // A null group adds 0, so with name hash h and project hash p the result is (h*31 + 0)*31
        // + p.
        __r = __r*31 + if (groupId != null) groupId.hashCode() else 0
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchCmdDescriptorStart (")
        printer.indent {
            print("commandName = "); commandName.print(printer); println()
            print("groupId = "); groupId.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Reuses print on a single-line printer, so the text matches the multi-line form without the
     * line breaks.
     */
    override fun toString(): String = PrettyPrinter().singleLine().apply { this@RdPatchCmdDescriptorStart.print(this) }.toString()
}
