package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RefactoringDataBase : IPrintable {

    companion object : IAbstractDeclaration<RefactoringDataBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RefactoringDataBase {
            val objectStartPosition = buffer.position
            // objectStartPosition equals buffer.position here, so the array is exactly size bytes
            // long: a size of 12 reads 12 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // Consuming the whole body leaves the buffer at the end of this object, so whatever
            // follows is read from the right place.
            buffer.readByteArrayRaw(unknownBytes)
            return RefactoringDataBase_Unknown(unknownId, unknownBytes)
        }
    }
}
