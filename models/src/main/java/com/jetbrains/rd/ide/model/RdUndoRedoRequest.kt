/*
 * Carries an undo or redo request over the rd protocol. It holds a project id, an optional file
 * editor id, a list of file ids, lists of undo and redo stack sizes, and a flag that picks undo
 * over redo. The companion object writes instances to a buffer and reads them back. The class adds
 * value equality, hashing and a pretty-printed form that toString reuses. Read and write must stay
 * in step, because each field is taken from the buffer in the exact order it was put there.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * projectId is not stored here but handed to the base class, which supplies the projectId property
 * that write, equals and hashCode use.
 */
class RdUndoRedoRequest (
    val fileEditorId: RdFileEditorId?,
    val fileIds: List<RdFileId /*NOTNULL*/>,
    val undoStackSizes: List<Int /*NOTNULL*/>,
    val redoStackSizes: List<Int /*NOTNULL*/>,
    val isUndo: Boolean,
    projectId: RdProjectId
) : RdAbstractUndoRequest ( projectId ) {
    //companion
    
    companion object : IMarshaller<RdUndoRedoRequest> {
        override val _type: KClass<RdUndoRedoRequest> = RdUndoRedoRequest::class
        override val id: RdId get() = RdId(-599447487690574136)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUndoRedoRequest  {
            // The project id goes first on the wire even though it is the last constructor
            // argument; changing the order on only one side would misread every later field.
            val projectId = RdProjectId.read(ctx, buffer)
            // A leading boolean says whether an editor id follows; write produces it through
            // writeNullable, and false gives a null fileEditorId.
            val fileEditorId = if (buffer.readBoolean()) RdFileEditorId.read(ctx, buffer) else null
            // Each file id is read polymorphically, so the concrete subtype recorded by
            // writePolymorphic is restored before the cast back to RdFileId.
            val fileIds = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdFileId) as RdFileId }
            val undoStackSizes = buffer.readList { buffer.readInt() }
            val redoStackSizes = buffer.readList { buffer.readInt() }
            val isUndo = buffer.readBool()
            return RdUndoRedoRequest(fileEditorId, fileIds, undoStackSizes, redoStackSizes, isUndo, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUndoRedoRequest)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            buffer.writeNullable(value.fileEditorId) { RdFileEditorId.write(ctx, buffer, it) }
            buffer.writeList(value.fileIds) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeList(value.undoStackSizes) { buffer.writeInt(it)}
            buffer.writeList(value.redoStackSizes) { buffer.writeInt(it)}
            buffer.writeBool(value.isUndo)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass is never equal to this one,
        // which keeps equals symmetric.
        if (other == null || other::class != this::class) return false
        
        other as RdUndoRedoRequest
        
        if (fileEditorId != other.fileEditorId) return false
        if (fileIds != other.fileIds) return false
        if (undoStackSizes != other.undoStackSizes) return false
        if (redoStackSizes != other.redoStackSizes) return false
        if (isUndo != other.isUndo) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // Each field is folded in as r*31 plus its hash, so a null editor id counts as 0 and the
        // field order changes the result.
        __r = __r*31 + if (fileEditorId != null) fileEditorId.hashCode() else 0
        __r = __r*31 + fileIds.hashCode()
        __r = __r*31 + undoStackSizes.hashCode()
        __r = __r*31 + redoStackSizes.hashCode()
        __r = __r*31 + isUndo.hashCode()
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUndoRedoRequest (")
        printer.indent {
            print("fileEditorId = "); fileEditorId.print(printer); println()
            print("fileIds = "); fileIds.print(printer); println()
            print("undoStackSizes = "); undoStackSizes.print(printer); println()
            print("redoStackSizes = "); redoStackSizes.print(printer); println()
            print("isUndo = "); isUndo.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    //other
    override fun toString(): String {
        // singleLine makes the indented layout from print come out on one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
