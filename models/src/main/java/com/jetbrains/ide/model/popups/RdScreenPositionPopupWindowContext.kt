/*
 * Describes a popup placed at a screen point x, y, marshalled as two ints with no id prefix. Its
 * companion also acts as an abstract declaration. readUnknownInstance handles data under an
 * unrecognised id by reading x and y and keeping the rest of that instance as raw bytes. equals
 * and hashCode use only x and y, and equals matches only instances of exactly the same class.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

open class RdScreenPositionPopupWindowContext (
	x: Int,
	y: Int
) : RdPopupWindowContextBase()
{
	companion object : IMarshaller<RdScreenPositionPopupWindowContext>, IAbstractDeclaration<RdScreenPositionPopupWindowContext> {
		override val _type: KClass<RdScreenPositionPopupWindowContext> = RdScreenPositionPopupWindowContext::class
		override val id: RdId get() = RdId(-8359076349989189971)
		
		
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdScreenPositionPopupWindowContext  {
			val x = buffer.readInt()
			val y = buffer.readInt()
			val _result = RdScreenPositionPopupWindowContext(x, y)
			return _result
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdScreenPositionPopupWindowContext)  {
			buffer.writeInt(value.x)
			buffer.writeInt(value.y)
		}
		
		override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, unknownSize: Int): RdScreenPositionPopupWindowContext  {
			val position = buffer.position
			val x = buffer.readInt()
			val y = buffer.readInt()
			// the remaining bytes of the unknown instance are kept raw
			val unknownBytes = ByteArray(position + unknownSize - buffer.position)
			buffer.readByteArrayRaw(unknownBytes)
			val _result = RdScreenPositionPopupWindowContext_Unknown(x, y, unknownId, unknownBytes)
			return _result
		}
		
	}
	val x: Int = x
	val y: Int = y
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// Comparing exact classes means a subclass instance never equals a base instance with the
		// same x and y.
		if (other == null || other::class != this::class) return false
		
		other as RdScreenPositionPopupWindowContext
		
		if (x != other.x) return false
		if (y != other.y) return false
		
		return true
	}
	override fun hashCode(): Int  {
		var __r = 0
		// For x = 1 and y = 2, this yields (0*31+1)*31+2 = 33.
		__r = __r*31 + x.hashCode()
		__r = __r*31 + y.hashCode()
		return __r
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdScreenPositionPopupWindowContext (")
		printer.indent {
			print("x = "); x.print(printer); println()
			print("y = "); y.print(printer); println()
		}
		printer.print(")")
	}
}
