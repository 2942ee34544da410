/*
 * Pairs a loop's position info with its iteration info in one value that is sent as a unit. The
 * marshaller writes the position payload and then the iteration payload back to back, with no tag
 * or length of their own, and reads them in the same order. For that reason the read and write
 * methods must keep the same order. As a data class it gets equality and hashing from its two
 * fields, and print nests each part's own printed form.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Combined loop position and iteration information
 */
data class DFALoopPositionAndIterationFrontendInfo (
    val positionInfo: DFALoopPositionFrontendInfo,
    val iterationInfo: DFALoopIterationFrontendInfo
) : IPrintable {
    //companion
    
    companion object : IMarshaller<DFALoopPositionAndIterationFrontendInfo> {
        override val _type: KClass<DFALoopPositionAndIterationFrontendInfo> = DFALoopPositionAndIterationFrontendInfo::class
        
        override val id: RdId get() = RdId(5134950992227563007)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DFALoopPositionAndIterationFrontendInfo  {
            // Must stay in the same order as write, because the iteration read starts wherever the
            // position read leaves the buffer.
            val positionInfo = DFALoopPositionFrontendInfo.read(ctx, buffer)
            val iterationInfo = DFALoopIterationFrontendInfo.read(ctx, buffer)
            return DFALoopPositionAndIterationFrontendInfo(positionInfo, iterationInfo)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DFALoopPositionAndIterationFrontendInfo)  {
            DFALoopPositionFrontendInfo.write(ctx, buffer, value.positionInfo)
            DFALoopIterationFrontendInfo.write(ctx, buffer, value.iterationInfo)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DFALoopPositionAndIterationFrontendInfo (")
        printer.indent {
            print("positionInfo = "); positionInfo.print(printer); println()
            print("iterationInfo = "); iterationInfo.print(printer); println()
        }
        printer.print(")")
    }
}
