/*
 * Base for task-execution events, holding the id, optional parent id and descriptor that every
 * subclass shares. Its companion rebuilds instances whose type id the reader does not recognise.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.util.string.IPrintable

abstract class ExternalSystemTaskExecutionEventModel (
    val eventId: String,
    val parentEventId: String?,
    val description: OperationDescriptorModel
) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<ExternalSystemTaskExecutionEventModel> {
        // Reads the common fields and keeps the rest of the instance as raw bytes.
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ExternalSystemTaskExecutionEventModel {
            // Records where the body begins, so size, which spans the whole body, can be turned
            // into the count of bytes left after the common fields.
            val start = buffer.position
        
            val eventId = buffer.readString()
            val parentEventId = buffer.readNullable { buffer.readString() }
            val description = OperationDescriptorModel.read(ctx, buffer)
            
            // Example: start 100, size 40 and position 130 after the fields give a 10-byte tail
            // kept as opaque data.
            return ExternalSystemTaskExecutionEventModel_Unknown(eventId, parentEventId, description, unknownId, ByteArray(start + size - buffer.position).apply { buffer.readByteArrayRaw(this) })
        }
        
        
    }
}
