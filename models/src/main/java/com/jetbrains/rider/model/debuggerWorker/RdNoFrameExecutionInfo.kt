/*
 * Declares the shape shared by execution infos that carry no frame: an optional module id, an
 * optional method token, a qualified method name and a user-code flag. For an inheritor this side
 * cannot name, the companion reads those four fields and wraps the rest in an
 * RdNoFrameExecutionInfo_Unknown.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool

abstract class RdNoFrameExecutionInfo (
    val moduleMvid: ModuleId?,
    val methodToken: Int?,
    val methodQualifiedName: String,
    val isUserCode: Boolean
) : RdExecutionInfo() {
    
    companion object : IAbstractDeclaration<RdNoFrameExecutionInfo> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdNoFrameExecutionInfo  {
            // This position is recorded before any field is read, so adding the declared size
            // marks the end of the object. For example, a start of 100, a size of 40 and fields
            // ending at 125 leave 15 raw bytes.
            val objectStartPosition = buffer.position
            val moduleMvid = if (buffer.readBoolean()) ModuleId.read(ctx, buffer) else null
            val methodToken = if (buffer.readBoolean()) buffer.readInt() else null
            val methodQualifiedName = buffer.readString()
            val isUserCode = buffer.readBool()
            // the rest of the object up to its declared size is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdNoFrameExecutionInfo_Unknown(moduleMvid, methodToken, methodQualifiedName, isUserCode, unknownId, unknownBytes)
        }
        
    }
}
