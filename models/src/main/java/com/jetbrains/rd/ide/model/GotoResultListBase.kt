/*
 * Holds the three fields shared by GotoResultList and GotoResultListBase_Unknown. Its companion
 * decodes an instance whose type id is not known here, keeping the known fields plus the bytes it
 * cannot interpret.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.util.string.IPrintable

/**
 * This class is body of entity GotoResultList described in GotoResultList.kt.
 * It is used in unknown instances deserialization, when some protocol's entity is unknown for protocol instance.
 */
abstract class GotoResultListBase (
    val requestText: String, 
    val requestScope: Boolean?, 
    val items: List<SearchItemData>
) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<GotoResultListBase> {
        /**
         * size spans the whole object from the start position. With position 100 and size 40, and
         * the known fields ending at 130, objectSize is 10 and those bytes are kept raw. A size
         * below the known fields' length gives a negative count, and ByteArray throws.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): GotoResultListBase  {
            val position = buffer.position
            val _requestText = buffer.readString()
            val _requestScope = buffer.readNullable { buffer.readBool() }
            val _items = buffer.readList { SearchItemData.read(ctx, buffer) }
            val objectSize = position + size - buffer.position
            val unknownBytes = ByteArray(objectSize)
            buffer.readByteArrayRaw(unknownBytes)
            return GotoResultListBase_Unknown(_requestText, _requestScope, _items, unknownId, unknownBytes)
        }
        
        
    }
    
}
