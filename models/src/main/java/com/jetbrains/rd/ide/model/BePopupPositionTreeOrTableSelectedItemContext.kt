/*
 * Describes a popup anchored to the selected item of a tree or table, identified by an integer
 * componentId, together with a BePosition. The companion marshaller writes the id, the position
 * and then componentId. Read takes them back in exactly that order and hands the id to withId on
 * the result. Read and write must change in step, or every field after the first mismatch is
 * decoded from the wrong bytes.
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

class BePopupPositionTreeOrTableSelectedItemContext (val componentId: Int, position: BePosition = BePosition.TOP) : BePopupPositionContext(position) {
	//companion
	
	companion object : IMarshaller<BePopupPositionTreeOrTableSelectedItemContext> {
		override val _type: KClass<BePopupPositionTreeOrTableSelectedItemContext> = BePopupPositionTreeOrTableSelectedItemContext::class
		
		override val id: RdId get() = RdId(-5791702702317502509L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionTreeOrTableSelectedItemContext  {
			val id = RdId.read(buffer)
			// The position is read before componentId to mirror write, although it is the second
			// constructor argument.
			val position = buffer.readEnum<BePosition>()
			val componentId = buffer.readInt()
			return BePopupPositionTreeOrTableSelectedItemContext(componentId, position).withId(id)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionTreeOrTableSelectedItemContext)  {
			value.rdid.write(buffer)
			buffer.writeEnum(value.position)
			buffer.writeInt(value.componentId)
		}
		
		
	}
	//methods
	override fun deepClone(): BePopupPositionTreeOrTableSelectedItemContext   {
		// Builds a fresh instance from componentId and position only; unlike read, it does not
		// call withId.
		return BePopupPositionTreeOrTableSelectedItemContext(componentId, position)
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("BePopupPositionTreeOrTableSelectedItemContext (")
		printer.indent {
			print("componentId = "); componentId.print(printer); println()
			print("position = "); position.print(printer); println()
		}
		printer.print(")")
	}
}
