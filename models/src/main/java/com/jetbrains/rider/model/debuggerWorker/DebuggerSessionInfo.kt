/*
 * Describes a debugger session's target process: its id, eight Boolean capability and runtime
 * flags, and the target operating system. The companion marshaller writes an Int, then the eight
 * Booleans, then the OSTypeModel enum, and read consumes them in exactly that order before calling
 * the constructor positionally. The buffer carries no field names, so adding, removing or
 * reordering a field means changing read, write and the constructor together, or the two sides
 * will misread each other. Although declared as a data class, it supplies its own equals and
 * hashCode over all ten fields, and print lists every field as a name and value line.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DebuggerSessionInfo (
    val processId: Int,
    val canSetNextStatement: Boolean,
    val canFetchHeapValues: Boolean,
    val canFetchAsyncGraph: Boolean,
    val canMakeObjectIds: Boolean,
    val canPause: Boolean,
    val canSetDataBreakpoints: Boolean,
    val isMono: Boolean,
    val isIl2Cpp: Boolean,
    val targetProcessOS: OSTypeModel
) : IPrintable {
    //companion
    
    companion object : IMarshaller<DebuggerSessionInfo> {
        override val _type: KClass<DebuggerSessionInfo> = DebuggerSessionInfo::class
        /**
         * Fixed type identifier for this marshaller; both sides must agree on it.
         */
        override val id: RdId get() = RdId(4720948939688466032)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerSessionInfo  {
            // Read order must mirror write exactly; swapping two Boolean reads would silently
            // exchange those flags instead of failing.
            val processId = buffer.readInt()
            val canSetNextStatement = buffer.readBool()
            val canFetchHeapValues = buffer.readBool()
            val canFetchAsyncGraph = buffer.readBool()
            val canMakeObjectIds = buffer.readBool()
            val canPause = buffer.readBool()
            val canSetDataBreakpoints = buffer.readBool()
            val isMono = buffer.readBool()
            val isIl2Cpp = buffer.readBool()
            // The enum is decoded with readEnum to match writeEnum on the writing side, so both
            // ends need the same OSTypeModel definition.
            val targetProcessOS = buffer.readEnum<OSTypeModel>()
            // Arguments are positional, so their order must follow the constructor's parameter
            // list as well as the read order.
            return DebuggerSessionInfo(processId, canSetNextStatement, canFetchHeapValues, canFetchAsyncGraph, canMakeObjectIds, canPause, canSetDataBreakpoints, isMono, isIl2Cpp, targetProcessOS)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerSessionInfo)  {
            buffer.writeInt(value.processId)
            buffer.writeBool(value.canSetNextStatement)
            buffer.writeBool(value.canFetchHeapValues)
            buffer.writeBool(value.canFetchAsyncGraph)
            buffer.writeBool(value.canMakeObjectIds)
            buffer.writeBool(value.canPause)
            buffer.writeBool(value.canSetDataBreakpoints)
            buffer.writeBool(value.isMono)
            buffer.writeBool(value.isIl2Cpp)
            buffer.writeEnum(value.targetProcessOS)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact runtime class comparison, so an instance never equals an object of another class
        // even with the same field values.
        if (other == null || other::class != this::class) return false
        
        other as DebuggerSessionInfo
        
        if (processId != other.processId) return false
        if (canSetNextStatement != other.canSetNextStatement) return false
        if (canFetchHeapValues != other.canFetchHeapValues) return false
        if (canFetchAsyncGraph != other.canFetchAsyncGraph) return false
        if (canMakeObjectIds != other.canMakeObjectIds) return false
        if (canPause != other.canPause) return false
        if (canSetDataBreakpoints != other.canSetDataBreakpoints) return false
        if (isMono != other.isMono) return false
        if (isIl2Cpp != other.isIl2Cpp) return false
        // Enum constants are single instances, so this comparison also works by identity.
        if (targetProcessOS != other.targetProcessOS) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies the running value by 31 before adding the next field's hash, so
        // order matters; processId 5 gives 5, then canSetNextStatement true adds 1231 for
        // 5*31+1231 = 1386, and later steps may overflow and wrap, which is harmless for a hash.
        __r = __r*31 + processId.hashCode()
        __r = __r*31 + canSetNextStatement.hashCode()
        __r = __r*31 + canFetchHeapValues.hashCode()
        __r = __r*31 + canFetchAsyncGraph.hashCode()
        __r = __r*31 + canMakeObjectIds.hashCode()
        __r = __r*31 + canPause.hashCode()
        __r = __r*31 + canSetDataBreakpoints.hashCode()
        __r = __r*31 + isMono.hashCode()
        __r = __r*31 + isIl2Cpp.hashCode()
        __r = __r*31 + targetProcessOS.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Opens a block whose fields are printed one per line inside an indent and closed by the
        // parenthesis after the block.
        printer.println("DebuggerSessionInfo (")
        printer.indent {
            print("processId = "); processId.print(printer); println()
            print("canSetNextStatement = "); canSetNextStatement.print(printer); println()
            print("canFetchHeapValues = "); canFetchHeapValues.print(printer); println()
            print("canFetchAsyncGraph = "); canFetchAsyncGraph.print(printer); println()
            print("canMakeObjectIds = "); canMakeObjectIds.print(printer); println()
            print("canPause = "); canPause.print(printer); println()
            print("canSetDataBreakpoints = "); canSetDataBreakpoints.print(printer); println()
            print("isMono = "); isMono.print(printer); println()
            print("isIl2Cpp = "); isIl2Cpp.print(printer); println()
            // The enum prints through the same print extension as the other fields, keeping the
            // name and value layout.
            print("targetProcessOS = "); targetProcessOS.print(printer); println()
        }
        printer.print(")")
    }
}
