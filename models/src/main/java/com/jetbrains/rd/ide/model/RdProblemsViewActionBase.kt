/*
 * Roots a polymorphic family of problems-view actions. Its companion handles a payload whose type
 * id the reader does not recognize by keeping it as raw bytes in RdProblemsViewActionBase_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdProblemsViewActionBase : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<RdProblemsViewActionBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdProblemsViewActionBase  {
            // The length expression reduces to size, so exactly the bytes of the unrecognized
            // value are consumed and the buffer is left at whatever follows.
            val unknownBytes = ByteArray(buffer.position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdProblemsViewActionBase_Unknown(unknownId, unknownBytes)
        }
        
    }
}
