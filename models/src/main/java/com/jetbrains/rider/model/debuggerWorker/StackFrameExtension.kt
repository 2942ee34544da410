/*
 * Base for stack frame extensions exchanged over rd, whose companion turns an instance of an
 * unrecognised type id into a placeholder holding its bytes.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class StackFrameExtension : RdBindableBase()  {
    
    companion object : IAbstractDeclaration<StackFrameExtension> {
        // Keeps the rest of an unknown instance as raw bytes
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): StackFrameExtension  {
            val objStart = buffer.position
            val objectId = RdId.read(buffer)
            // size is counted from objStart, so the bytes taken by the id are subtracted: with
            // size 20 and an id taking 8 bytes, data holds the remaining 12.
            val data = ByteArray(size + objStart - buffer.position)
            buffer.readByteArrayRaw(data)
            return StackFrameExtension_Unknown(unknownId, data).withId(objectId) as StackFrameExtension
        }
        
        
    }
}
