/*
 * Declares the abstract base for per-loop DFA info, which carries a loopId. Its companion rebuilds
 * a subtype it does not recognize as DFALoopInfoBase_Unknown.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Base class for loop DFA information
 */
abstract class DFALoopInfoBase (
    val loopId: Int
) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<DFALoopInfoBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DFALoopInfoBase  {
            val objectStartPosition = buffer.position
            val loopId = buffer.readInt()
            // The remaining body length is the start position plus size minus the current
            // position. Starting at 100 with size 12, reading loopId moves the buffer to 104, so 8
            // bytes are kept raw.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
            return DFALoopInfoBase_Unknown(loopId, unknownId, unknownBytes)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        super<IPrintable>.print(printer)
    }
}
