/*
 * Describes an update to an undoable action: a type string, an optional list of affected files, a
 * global flag and the project id passed to RdPatchCmdDescriptorBase. The companion marshaller
 * reads and writes these fields in one fixed order that differs from the constructor order. read
 * and write must change together, or peers will misread the stream. Equality and hashing cover all
 * four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdPatchUndoableActionUpdate (
    val undoableActionType: String,
    val affectedFiles: List<RdFileId>?,
    val isGlobal: Boolean,
    projectId: RdProjectId
)  : RdPatchCmdDescriptorBase(projectId) {
    //companion
    
    companion object : IMarshaller<RdPatchUndoableActionUpdate> {
        override val _type: KClass<RdPatchUndoableActionUpdate> = RdPatchUndoableActionUpdate::class
        override val id: RdId get() = RdId(-8052099295738263488L)
        
        /**
         * On the wire projectId comes first, even though it is the last constructor parameter, so
         * it is read first and passed last.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchUndoableActionUpdate  {
            val _id = RdProjectId.read(ctx, buffer)
            val undoableActionType = buffer.readString()
            // The nullable wrapper keeps a missing list (null) apart from an empty one. Each
            // element is decoded polymorphically and then cast, so an element that decodes to a
            // type other than RdFileId throws ClassCastException.
            val affectedFiles = buffer.readNullable { buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdFileId) as RdFileId } }
            val isGlobal = buffer.readBool()
            return RdPatchUndoableActionUpdate(undoableActionType, affectedFiles, isGlobal, _id)
        }
        
        /**
         * Mirrors read step by step: projectId, then the type string, then the nullable
         * polymorphic file list, then the flag.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchUndoableActionUpdate) {
            RdProjectId.write(ctx, buffer, value.projectId)
            buffer.writeString(value.undoableActionType)
            buffer.writeNullable(value.affectedFiles) { buffer.writeList(it) { ctx.serializers.writePolymorphic(ctx, buffer, it) }}
            buffer.writeBool(value.isGlobal)
        }
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdPatchUndoableActionUpdate
        
        if (undoableActionType != other.undoableActionType) return false
        if (affectedFiles != other.affectedFiles) return false
        if (isGlobal != other.isGlobal) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    
    /**
     * Folds the fields in declaration order as ((a*31 + b)*31 + c)*31 + d, with projectId folded
     * in last.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + undoableActionType.hashCode()
        // A null list adds 0 while an empty list adds emptyList().hashCode(), which is 1, so null
        // and empty usually give different hashes.
        __r = __r*31 + if (affectedFiles != null) affectedFiles.hashCode() else 0
        __r = __r*31 + isGlobal.hashCode()
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchUndoableActionUpdate (")
        printer.indent {
            printFields(printer)
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    /**
     * Prints each field on its own line; in the single-line printer used by toString these become
     * one line.
     */
    private fun printFields(printer: PrettyPrinter)  {
        printer.print("undoableActionType = "); undoableActionType.print(printer); printer.println()
        printer.print("affectedFiles = "); affectedFiles.print(printer); printer.println()
        printer.print("isGlobal = "); isGlobal.print(printer); printer.println()
        printer.print("projectId = "); projectId.print(printer); printer.println()
    }
}
