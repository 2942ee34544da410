/*
 * Abstract root of the polymorphic exception models. Its companion serves as the abstract
 * declaration for polymorphic reads: a payload whose id is unknown is kept as raw bytes in an
 * ExceptionModelBase_Unknown.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

abstract class ExceptionModelBase : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<ExceptionModelBase>  {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ExceptionModelBase  {
            // The length simplifies to size, so exactly the unknown payload's bytes are consumed
            // and the buffer stays aligned for what follows.
            val unknownBytes = ByteArray(buffer.position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ExceptionModelBase_Unknown(unknownId, unknownBytes)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Falls back to IPrintable's default printing.
        super.print(printer)
    }
}
