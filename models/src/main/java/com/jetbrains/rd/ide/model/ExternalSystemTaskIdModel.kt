/*
 * Identifies an external-system task by project system id, task type and numeric id, and lets the
 * rd framework send it across a protocol. The companion marshaller writes the three fields in a
 * fixed order and reads them back in that same order. The equals, hashCode and print methods all
 * work over the same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ExternalSystemTaskIdModel (
    val projectSystemId: String,
    val externalSystemTaskType: ExternalSystemTaskTypeModel,
    val id: Long
) : IPrintable {
    
    companion object : IMarshaller<ExternalSystemTaskIdModel> {
        override val _type: KClass<ExternalSystemTaskIdModel> = ExternalSystemTaskIdModel::class
        /**
         * Fixed type identifier this marshaller reports, paired with the _type above.
         */
        override val id: RdId get() = RdId(3759039218001605244L)
        
        /**
         * Reads the fields in exactly the order write emits them (string, then enum, then long).
         * Any change to one method's order must be mirrored in the other, or later fields are read
         * from the wrong bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExternalSystemTaskIdModel  {
            val projectSystemId = buffer.readString()
            val externalSystemTaskType = buffer.readEnum<ExternalSystemTaskTypeModel>()
            val id = buffer.readLong()
            return ExternalSystemTaskIdModel(projectSystemId, externalSystemTaskType, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExternalSystemTaskIdModel)  {
            buffer.writeString(value.projectSystemId)
            buffer.writeEnum(value.externalSystemTaskType)
            buffer.writeLong(value.id)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Equality holds only when all three fields match. hashCode below combines the same
        // fields, so equal values hash alike.
        if (other == null || other::class != this::class) return false
        
        other as ExternalSystemTaskIdModel
        
        if (projectSystemId != other.projectSystemId) return false
        if (externalSystemTaskType != other.externalSystemTaskType) return false
        if (id != other.id) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Starts from 0 and, for each field, multiplies the running result by 31 before adding
        // that field's hash, so the order of the fields changes the result.
        var __r = 0
        __r = __r*31 + projectSystemId.hashCode()
        __r = __r*31 + externalSystemTaskType.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ExternalSystemTaskIdModel (")
        // Inside indent the receiver is the printer, so the bare print and println calls write
        // each field on its own indented line. The closing parenthesis comes after the block, with
        // no newline.
        printer.indent {
            print("projectSystemId = "); projectSystemId.print(printer); println()
            print("externalSystemTaskType = "); externalSystemTaskType.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
