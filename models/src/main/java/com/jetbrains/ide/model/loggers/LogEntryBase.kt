/*
 * Declares the message and severity that every log entry carries, and lets the rd serializer
 * rebuild entries whose type id it does not recognise. Such entries keep these two fields readable
 * and hold the rest as opaque bytes.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.IPrintable

abstract class LogEntryBase constructor(
    val logMessage: String,
    val severity: LogEntryType
) : IPrintable {
    
    companion object : IAbstractDeclaration<LogEntryBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LogEntryBase  {
            // Records where the instance starts, so the leftover length can be worked out. For
            // example, at position 100 with size 40, if the message and severity take 30 bytes, 10
            // raw bytes remain.
            val position = buffer.position
            val logMessage = buffer.readString()
            val severity = buffer.readEnum<LogEntryType>()
            // the rest of the instance is kept as raw bytes
            val unknownBytes = ByteArray(position + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
            return LogEntryBase_Unknown(logMessage, severity, unknownId, unknownBytes)
            
        }
        
        
    }
}
