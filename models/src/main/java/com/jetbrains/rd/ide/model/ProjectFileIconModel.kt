/*
 * Carries an icon as an integer size plus optional icon data, with a companion marshaller that
 * writes and reads those two fields in a fixed order, so the write and read methods must stay in
 * step. Equality, hashing and printing use the same two fields. Two instances read from one
 * serialized record are equal as far as IconDataModel's own equality allows.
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

class ProjectFileIconModel (
    val size: Int,
    val data: IconDataModel?
) : IconModel()
 {
    
    companion object : IMarshaller<ProjectFileIconModel> {
        override val _type: KClass<ProjectFileIconModel> = ProjectFileIconModel::class
        override val id: RdId get() = RdId(7448427252171221550)
        
        /**
         * Fields are read in exactly the order write emits them, the Int first. Reordering either
         * method alone misaligns every later read from the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectFileIconModel  {
            val size = buffer.readInt()
            val data = buffer.readNullable { IconDataModel.read(ctx, buffer) }
            return ProjectFileIconModel(size, data)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectFileIconModel)  {
            buffer.writeInt(value.size)
            // The nullable helper lets a null data round-trip back to null. Read must use the
            // matching readNullable so both sides agree on the shape.
            buffer.writeNullable(value.data) { value -> IconDataModel.write(ctx, buffer, value) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as ProjectFileIconModel
        
        if (size != other.size) return false
        if (data != other.data) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + size.hashCode()
        // A null data adds 0, so for size 3 and no data the hash is (0*31+3)*31+0 = 93.
        __r = __r*31 + if (data != null) data.hashCode() else 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProjectFileIconModel (")
        printer.indent {
            print("size = "); size.print(printer); println()
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
