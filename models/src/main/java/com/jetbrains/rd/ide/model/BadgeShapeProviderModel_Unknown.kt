/*
 * Represents a BadgeShapeProviderModel whose concrete type was not recognized.
 * BadgeShapeProviderModel.readUnknownInstance decodes the border and keeps the remaining bytes
 * together with the received id. The marshaller only writes: it emits the border followed by the
 * kept bytes, which reproduces the layout that was read. Reading through it throws.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BadgeShapeProviderModel_Unknown (
    border: Double
    , override val unknownId: RdId
    , val unknownBytes: ByteArray
) : BadgeShapeProviderModel (
    border
), IUnknownInstance {
    //companion
	
	companion object : IMarshaller<BadgeShapeProviderModel_Unknown> {
		override val _type: KClass<BadgeShapeProviderModel_Unknown> = BadgeShapeProviderModel_Unknown::class
		override val id: RdId = RdId(-1402482156234187534)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BadgeShapeProviderModel_Unknown  {
			// Instances come only from BadgeShapeProviderModel.readUnknownInstance, which receives
			// the id and size that this method lacks.
			throw NotImplementedError("Unknown instances should not be read via serializer")
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BadgeShapeProviderModel_Unknown)  {
			buffer.writeDouble(value.border)
			// The kept bytes are written raw, with no length of their own.
			buffer.writeByteArrayRaw(value.unknownBytes)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as BadgeShapeProviderModel_Unknown
		
		// Only border is compared; unknownId and unknownBytes play no part. For the same reason,
		// hashCode below also uses border alone.
		if (border != other.border) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		__r = __r*31 + border.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("BadgeShapeProviderModel_Unknown (")
		printer.indent {
			print("border = "); border.print(printer); println()
		}
		printer.print(")")
	}
	
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
