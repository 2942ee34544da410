/*
 * Lets the rd framework read an RdNonConflictingPatchItemId whose concrete subtype id it does not
 * recognise.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

/* ktlint-disable package-name */
/* ktlint-disable comment-spacing */
/* ktlint-disable no-unused-imports */

/* ktlint-disable indent */
abstract class RdNonConflictingPatchItemId () : RdPatchItemId() {
    //companion
    
    companion object : IAbstractDeclaration<RdNonConflictingPatchItemId> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdNonConflictingPatchItemId  {
            val objectStartPosition = buffer.position
            // The start position is subtracted right after capture, so the array is exactly size
            // bytes long; a size of 12 reads 12 raw bytes, kept together with the unknown id.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdNonConflictingPatchItemId_Unknown(unknownId, unknownBytes)
        }
        
        
    }
}
