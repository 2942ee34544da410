/*
 * Describes an update to a patch command and carries the same three fields as the start
 * descriptor: command name, optional group and the base class's project id. The companion
 * marshaller puts the project id first, then the name, then the null-flagged polymorphic group,
 * and read takes them back in that order. equals, hashCode and print each walk the same field
 * list, so a field added to one of them has to be added to the others and to both marshaller
 * methods.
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

class RdPatchCmdDescriptorUpdate (
    val commandName: String,
    val groupId: RdCmdGroupId?,
    projectId: RdProjectId
) : RdPatchCmdDescriptorBase(
    projectId
)
 {
    
    companion object : IMarshaller<RdPatchCmdDescriptorUpdate> {
        override val _type: KClass<RdPatchCmdDescriptorUpdate> = RdPatchCmdDescriptorUpdate::class
        /**
         * Type id under which this class is distinguished from the start descriptor, whose layout
         * is identical.
         */
        override val id: RdId get() = RdId(347021628473639887L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCmdDescriptorUpdate  {
            // Reads must follow write's order of project id, name, group, not the constructor's
            // order of name, group, project id.
            val projectId = RdProjectId.read(ctx, buffer)
            val commandName = buffer.readString()
            val groupId = buffer.readNullable { ctx.serializers.readPolymorphic<RdCmdGroupId>(ctx, buffer, RdCmdGroupId) }
            return RdPatchCmdDescriptorUpdate(commandName, groupId, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCmdDescriptorUpdate)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            buffer.writeString(value.commandName)
            // The lambda runs only for a non-null group; for null, writeNullable records just the
            // absence flag.
            buffer.writeNullable(value.groupId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means a start descriptor and an update descriptor with equal
        // fields are still unequal.
        if (other == null || other::class != this::class) return false
        
        other as RdPatchCmdDescriptorUpdate
        
        if (commandName != other.commandName) return false
        if (groupId != other.groupId) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + commandName.hashCode()
        // A missing group contributes 0 to the running 31-based hash instead of calling hashCode
        // on null.
        __r = __r*31 + if (groupId != null) groupId.hashCode() else 0
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchCmdDescriptorUpdate (")
        printer.indent {
            print("commandName = "); commandName.print(printer); println()
            print("groupId = "); groupId.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String = PrettyPrinter().singleLine().apply { this@RdPatchCmdDescriptorUpdate.print(this) }.toString()
}
