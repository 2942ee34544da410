/*
 * Is the abstract base for client messages and extends BaseMessage. Its companion wraps an
 * unrecognized subtype as a BaseClientMessage_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

/**
 * Base class for messages sent from the client.
 */
abstract class BaseClientMessage : BaseMessage() {
    //companion
	
	companion object : IAbstractDeclaration<BaseClientMessage> {
		override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BaseClientMessage  {
			// The array length reduces to size, so every byte of the object is kept.
			val unknownBytes = ByteArray(buffer.position + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
			return BaseClientMessage_Unknown(unknownId, unknownBytes)
		}
		
		
	}
}
