/*
 * Serves as the abstract base for usage reference kinds. Its companion provides the fallback used
 * when a polymorphic read meets a type id that has no registered marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable


abstract class RdUsageReferenceType : IPrintable {
	
	companion object : IAbstractDeclaration<RdUsageReferenceType> {
		override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdUsageReferenceType  {
			val objectStartPosition = buffer.position
			// The position is sampled just before this line, so the length equals `size`. Reading
			// exactly that many bytes keeps the stream aligned for whatever follows.
			val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
			buffer.readByteArrayRaw(unknownBytes)
			return RdUsageReferenceType_Unknown(unknownId, unknownBytes)
		}
		
		
	}
}
