/*
 * Holds a popup window context whose type id was not recognised, as a raw id together with its
 * undecoded bytes. Such instances are built only in RdPopupWindowContextBase.readUnknownInstance.
 * The marshaller can only write them back as those same bytes.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdPopupWindowContextBase_Unknown (
override val unknownId: RdId,
val unknownBytes: ByteArray
) : RdPopupWindowContextBase() , IUnknownInstance{
	//companion
	
	companion object : IMarshaller<RdPopupWindowContextBase_Unknown> {
		override val _type: KClass<RdPopupWindowContextBase_Unknown> = RdPopupWindowContextBase_Unknown::class
		override val id: RdId get() = RdId(-8644506208951072332L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupWindowContextBase_Unknown  {
			// This always throws, because an instance can only come from readUnknownInstance,
			// which already knows the id and size.
			throw NotImplementedError("Unknown instances should not be read via serializer")
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupWindowContextBase_Unknown)  {
			// Writes back exactly the bytes captured on read, without adding an id or a length of
			// its own.
			buffer.writeByteArrayRaw(value.unknownBytes)
		}
		
		
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		return __r
	}
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as RdPopupWindowContextBase_Unknown
		
		return true
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		// Prints only the type name with empty parentheses. Neither the id nor the bytes appear.
		printer.println("RdPopupWindowContextBase_Unknown (")
		printer.print(")")
	}
	override fun toString() = PrettyPrinter().singleLine().also{print(it)}.toString()
}
