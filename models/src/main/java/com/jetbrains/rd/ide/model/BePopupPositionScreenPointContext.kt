/*
 * Describes a popup placed at a screen point (x, y) with a BePosition, and serializes it through
 * the companion marshaller. Write emits the id, then the position, then x, then y. Read consumes
 * them in that same order and re-attaches the id with withId. Any change to the field order must
 * be made in read and write together, or the remaining bytes are misread.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BePopupPositionScreenPointContext (val x: Int, val y: Int, position: BePosition = BePosition.TOP) : BePopupPositionContext(position) {
	//companion
	
	companion object : IMarshaller<BePopupPositionScreenPointContext> {
		override val _type: KClass<BePopupPositionScreenPointContext> = BePopupPositionScreenPointContext::class
		
		override val id: RdId get() = RdId(-3751099671055031094L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionScreenPointContext  {
			val id = RdId.read(buffer)
			// Position comes off the wire before the coordinates, even though it is the
			// constructor's last argument, because write emits it in that position.
			val position = buffer.readEnum<BePosition>()
			val x = buffer.readInt()
			val y = buffer.readInt()
			return BePopupPositionScreenPointContext(x, y, position).withId(id)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionScreenPointContext)  {
			value.rdid.write(buffer)
			buffer.writeEnum(value.position)
			buffer.writeInt(value.x)
			buffer.writeInt(value.y)
		}
		
		
	}
	//methods
	override fun deepClone(): BePopupPositionScreenPointContext   {
		// Builds a new instance from the two coordinates and the position only, without calling
		// withId as read does.
		return BePopupPositionScreenPointContext(x, y, position)
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("BePopupPositionScreenPointContext (")
		printer.indent {
			print("x = "); x.print(printer); println()
			print("y = "); y.print(printer); println()
			print("position = "); position.print(printer); println()
		}
		printer.print(")")
	}
}
