/*
 * Describes how many iterations a given loop has run, as a DFALoopInfoBase subtype keyed by
 * loopId. Its companion marshaller writes and reads two Ints, loopId first and iterationCount
 * second, and supplies the fixed type id. equals, hashCode and the pretty printer cover both
 * fields. toString runs that printer in single-line mode.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Loop iteration count information
 */
class DFALoopIterationFrontendInfo (
    val iterationCount: Int,
    loopId: Int
) : DFALoopInfoBase(loopId) {
    //companion
    
    companion object : IMarshaller<DFALoopIterationFrontendInfo> {
        override val _type: KClass<DFALoopIterationFrontendInfo> = DFALoopIterationFrontendInfo::class
        
        override val id: RdId get() = RdId(1009697881826967405)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DFALoopIterationFrontendInfo  {
            // The inherited loopId comes first on the wire, the same order
            // DFALoopInfoBase.readUnknownInstance expects, even though the constructor takes
            // iterationCount first. Swapping these two reads would mix up the values.
            val loopId = buffer.readInt()
            val iterationCount = buffer.readInt()
            return DFALoopIterationFrontendInfo(iterationCount, loopId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DFALoopIterationFrontendInfo)  {
            buffer.writeInt(value.loopId)
            buffer.writeInt(value.iterationCount)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance never equals an object of another
        // DFALoopInfoBase subtype that has the same loopId.
        if (other == null || other::class != this::class) return false
        
        other as DFALoopIterationFrontendInfo
        
        if (iterationCount != other.iterationCount) return false
        if (loopId != other.loopId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + iterationCount.hashCode()
        // With iterationCount 3 and loopId 7, this gives 3*31 + 7 = 100.
        __r = __r*31 + loopId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DFALoopIterationFrontendInfo (")
        printer.indent {
            print("iterationCount = "); iterationCount.print(printer); println()
            print("loopId = "); loopId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
