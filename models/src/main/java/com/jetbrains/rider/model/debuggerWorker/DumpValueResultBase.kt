/*
 * Supplies the fallback used when a DumpValueResultBase arrives with an unrecognised type id: the
 * remaining body is captured as raw bytes in a DumpValueResultBase_Unknown.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class DumpValueResultBase : IPrintable {
	
	companion object : IAbstractDeclaration<DumpValueResultBase> {
		override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DumpValueResultBase {
			// bytes left of this object, counted from the current buffer position
			val objectStartPosition = buffer.position
			// objectStartPosition is read just before this, so the length works out to size; a
			// negative size makes the array constructor throw.
			val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
			buffer.readByteArrayRaw(unknownBytes)
			return DumpValueResultBase_Unknown(unknownId, unknownBytes)
		}
		
		
	}
}
