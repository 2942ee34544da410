/*
 * Carries a BaseActionDef of unrecognized type as its id plus raw bytes, and is created by
 * BaseActionDef.readUnknownInstance. Writing emits the bytes unchanged; reading through this
 * marshaller throws.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BaseActionDef_Unknown (
    override val unknownId: RdId
    , val unknownBytes: ByteArray
) : BaseActionDef (
), IUnknownInstance {
    //companion
	
	companion object : IMarshaller<BaseActionDef_Unknown> {
		override val _type: KClass<BaseActionDef_Unknown> = BaseActionDef_Unknown::class
		override val id: RdId = RdId(-5026544680827575114)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BaseActionDef_Unknown  {
			// This path is refused because it lacks the id and size that readUnknownInstance
			// receives, so the byte count is unknown.
			throw NotImplementedError("Unknown instances should not be read via serializer")
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BaseActionDef_Unknown)  {
			buffer.writeByteArrayRaw(value.unknownBytes)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// No fields are compared, so any two instances of this class are equal regardless of
		// unknownId or unknownBytes. hashCode returns 0 to match.
		if (other == null || other::class != this::class) return false
		
		other as BaseActionDef_Unknown
		
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("BaseActionDef_Unknown (")
		printer.print(")")
	}
	
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
