/*
 * Ties an action timestamp to a project by holding one RdProjectId. Its companion marshaller
 * serializes nothing but that id, delegating to RdProjectId's own read and write. Equality and
 * hashing follow RdProjectId's equals and hashCode, and print nests the id's printed form inside
 * this model's block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ProjectTimestampModel (
    val projectId: RdProjectId
) : ActionTimestampModel()
 {
    
    companion object : IMarshaller<ProjectTimestampModel> {
        override val _type: KClass<ProjectTimestampModel> = ProjectTimestampModel::class
        override val id: RdId get() = RdId(924359751623999705)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectTimestampModel  {
            // Delegating keeps this model's serialized form identical to that of the id alone, so
            // any change to RdProjectId's format changes this one too.
            val projectId = RdProjectId.read(ctx, buffer)
            return ProjectTimestampModel(projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectTimestampModel)  {
            RdProjectId.write(ctx, buffer, value.projectId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as ProjectTimestampModel
        
        if (projectId != other.projectId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + projectId.hashCode()
        // The hash is projectId.hashCode() unchanged, since 0*31 adds nothing.
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProjectTimestampModel (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
