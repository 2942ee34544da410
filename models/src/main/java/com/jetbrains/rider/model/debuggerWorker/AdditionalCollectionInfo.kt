/*
 * Declares the abstract, bindable base for collection-info values that carry an element-type
 * string. Its companion rebuilds a value whose type id is not recognised as an
 * AdditionalCollectionInfo_Unknown that keeps the id, the string and the leftover bytes.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class AdditionalCollectionInfo (val getCollectionElementType: String) : RdBindableBase() {
    companion object : IAbstractDeclaration<AdditionalCollectionInfo> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AdditionalCollectionInfo  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val getCollectionElementType = buffer.readString()
            // Keeps only the object's remaining bytes: if the object starts at 100 with size 40
            // and the reader is at 130 after the id and string, then 10 bytes are kept.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
            return AdditionalCollectionInfo_Unknown(getCollectionElementType, unknownId, unknownBytes).withId(_id)
        }


    }
}
