/*
 * Common base that holds the port and lets the rd framework read an instance whose type id it does
 * not recognise.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class XamarinStartInfoBase (
    val port: Int
) : DebuggerStartInfoBase()
{
    //companion
    
    companion object : IAbstractDeclaration<XamarinStartInfoBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): XamarinStartInfoBase  {
            val start = buffer.position
            // The port is read first, because every writer here puts the port before anything
            // else.
            val port = buffer.readInt()
            // remaining bytes of this instance after the known fields
            val unknownBytes = ByteArray(start + size - buffer.position)
            // With start 100, size 12 and position 104 after the port, 8 bytes are read and kept.
            buffer.readByteArrayRaw(unknownBytes)
            return XamarinStartInfoBase_Unknown(port, unknownId, unknownBytes)
        }
        
    }
}
