/*
 * SuccessDumpValueResult is the DumpValueResultBase case that carries a dumped object's members
 * and a presentable type name. Its marshaller writes the member list first, handing each element
 * to DumpedObjectMemberInfo's marshaller with the same context and buffer, and then writes the
 * type name. read must follow that exact order. Equality, hash and printing cover both fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SuccessDumpValueResult (
    val dumpedMembers: List<DumpedObjectMemberInfo>,
    val presentableTypeName: kotlin.String
) : DumpValueResultBase() {
    
    companion object : IMarshaller<SuccessDumpValueResult> {
        override val _type: KClass<SuccessDumpValueResult> = SuccessDumpValueResult::class
        override val id: RdId get() = RdId(4945336902832043978L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SuccessDumpValueResult  {
            // The lambda runs once per element and reads it from the shared buffer, so each
            // element's data must be laid out exactly as DumpedObjectMemberInfo.write produced it.
            val dumpedMembers = buffer.readList { DumpedObjectMemberInfo.read(ctx, buffer) }
            val presentableTypeName = buffer.readString()
            return SuccessDumpValueResult(dumpedMembers, presentableTypeName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SuccessDumpValueResult)  {
            buffer.writeList(value.dumpedMembers) { v -> DumpedObjectMemberInfo.write(ctx, buffer, v) }
            buffer.writeString(value.presentableTypeName)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SuccessDumpValueResult
        
        // List equality compares elements pairwise in order, so two results with the same members
        // in a different order are unequal.
        if (dumpedMembers != other.dumpedMembers) return false
        if (presentableTypeName != other.presentableTypeName) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // The list hash combines its elements' hashes in order, so reordering members usually
        // changes the result.
        __r = __r*31 + dumpedMembers.hashCode()
        __r = __r*31 + presentableTypeName.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("SuccessDumpValueResult (")
        printer.indent {
            print("dumpedMembers = "); dumpedMembers.print(printer); println()
            print("presentableTypeName = "); presentableTypeName.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * toString delegates to print through a single-line printer, so its output includes the
     * printed form of every dumped member.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
