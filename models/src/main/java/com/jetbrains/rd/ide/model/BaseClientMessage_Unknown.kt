/*
 * Wraps a client message of unrecognized type as its id and raw bytes, as produced by
 * BaseClientMessage.readUnknownInstance. The marshaller writes those bytes back unchanged and
 * refuses to read.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BaseClientMessage_Unknown (
    override val unknownId: RdId
    , val unknownBytes: ByteArray
) : BaseClientMessage (
), IUnknownInstance {
    //companion
	
	companion object : IMarshaller<BaseClientMessage_Unknown> {
		override val _type: KClass<BaseClientMessage_Unknown> = BaseClientMessage_Unknown::class
		override val id: RdId = RdId(7576327265298299267)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BaseClientMessage_Unknown  {
			throw NotImplementedError("Unknown instances should not be read via serializer")
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BaseClientMessage_Unknown)  {
			// Only the stored bytes are written here; no length or id is added.
			buffer.writeByteArrayRaw(value.unknownBytes)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// Equality depends only on the class: unknownId and unknownBytes are ignored. This keeps
		// it consistent with the constant hashCode of 0.
		if (other == null || other::class != this::class) return false
		
		other as BaseClientMessage_Unknown
		
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("BaseClientMessage_Unknown (")
		// Only the header and the closing parenthesis are printed, since no fields are listed.
		printer.print(")")
	}
	
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
