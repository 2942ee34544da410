/*
 * Concrete descriptor whose whole payload is the projectId inherited from
 * RdPatchCmdDescriptorBase. Its marshaller reads and writes just that projectId through
 * RdProjectId's own marshaller. The distinct RdId lets polymorphic streams tell it apart from
 * other descriptor types. Equality requires the exact same class. So a Finish and an Unknown
 * descriptor with the same projectId are never equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdPatchCmdDescriptorFinish(
    projectId: RdProjectId
) : RdPatchCmdDescriptorBase(projectId) {
    //companion
    
    companion object : IMarshaller<RdPatchCmdDescriptorFinish> {
        override val _type: KClass<RdPatchCmdDescriptorFinish> = RdPatchCmdDescriptorFinish::class
        override val id: RdId get() = RdId(347021628038043545)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCmdDescriptorFinish  {
            // The only field, so read consumes exactly what write produced.
            val projectId = RdProjectId.read(ctx, buffer)
            return RdPatchCmdDescriptorFinish(projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCmdDescriptorFinish)  {
            RdProjectId.write(ctx, buffer, value.projectId)
        }
        
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match keeps other RdPatchCmdDescriptorBase subtypes from comparing equal.
        if (other == null || other::class != this::class) return false
        
        other as RdPatchCmdDescriptorFinish
        
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code
    override fun hashCode(): Int  {
        // Starting from 0 makes the result simply projectId.hashCode(), since 0*31 adds nothing.
        var __r = 0
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdPatchCmdDescriptorFinish (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // Same single-line rendering as the Unknown variant, so toString shows the class name and
        // projectId on one line.
        val printer = PrettyPrinter().singleLine()
        this.print(printer)
        return printer.toString()}
}
