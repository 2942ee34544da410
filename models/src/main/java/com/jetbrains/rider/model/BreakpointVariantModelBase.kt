/*
 * Abstract root of all breakpoint variants, holding only the optional document version. Its
 * companion declaration has no read or write of its own. readUnknownInstance receives an object
 * whose subtype id is unrecognised. It reads the documentVersion and keeps every remaining byte of
 * the object in a BreakpointVariantModelBase_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.util.string.IPrintable

abstract class BreakpointVariantModelBase (
    val documentVersion: AbstractDocumentVersion?
) : IPrintable {
    
    //companion
    
    companion object : IAbstractDeclaration<BreakpointVariantModelBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BreakpointVariantModelBase {
            val objectStartPosition = buffer.position
            val documentVersion = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion) }
            // the rest of the object, up to its declared size, is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BreakpointVariantModelBase_Unknown(documentVersion, unknownId, unknownBytes)
        }
        
    }
}
