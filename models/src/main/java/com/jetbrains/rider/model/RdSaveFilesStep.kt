/*
 * Describes a step that saves a list of file paths for one project, as a patch item that marshals
 * itself through its companion object. read and write handle the path list first and then the
 * project id, in that fixed order. Because it is a plain class, it defines its own value equality,
 * hash and one-line text form, each built from the same two fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdSaveFilesStep (
    val filePaths: List<String>,
    val projectId: RdProjectId
) : RdPatchItem() {
    //companion
    
    companion object : IMarshaller<RdSaveFilesStep> {
        override val _type: KClass<RdSaveFilesStep> = RdSaveFilesStep::class
        override val id: RdId get() = RdId(-2333274101307322559)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSaveFilesStep  {
            val filePaths = buffer.readList { buffer.readString() }
            // The project id is decoded by its own marshaller, only after the whole path list has
            // been read.
            val projectId = RdProjectId.read(ctx, buffer)
            return RdSaveFilesStep(filePaths, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSaveFilesStep)  {
            buffer.writeList(value.filePaths) { v -> buffer.writeString(v) }
            RdProjectId.write(ctx, buffer, value.projectId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes means an instance never equals an object of a subclass.
        if (other == null || other::class != this::class) return false
        
        other as RdSaveFilesStep
        
        // List equality is order-sensitive: paths ["a", "b"] and ["b", "a"] make unequal steps.
        if (filePaths != other.filePaths) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Folds each field in with multiplier 31: field hashes 2 and 5 give 0*31+2 = 2, then
        // 2*31+5 = 67.
        __r = __r*31 + filePaths.hashCode()
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSaveFilesStep (")
        printer.indent {
            print("filePaths = "); filePaths.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // The single-line printer keeps the indented block from print on one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
