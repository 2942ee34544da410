/*
 * Describes where a popup sits relative to an owner component: which anchor of the owner meets
 * which anchor of the popup, plus optional vertical and horizontal offsets. The companion
 * marshaller writes the id, the owner id, both anchors and then the two offsets. Read rebuilds the
 * object in that same order and applies the id through withId. Unlike the two context classes,
 * this class extends RdBindableBase. Its owner id also goes through the polymorphic serializers
 * held in ctx, so whichever ComponentId subtype was written is the one that comes back.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BePopupRelativePoint (val ownerID: ComponentId, val ownerAnchor: BeComponentAnchor = BeComponentAnchor.UNDEFINED, val popupAnchor: BeComponentAnchor = BeComponentAnchor.UNDEFINED, val verticalOffset: Int? = null, val horizontalOffset: Int? = null) : RdBindableBase() {
	//companion
	
	companion object : IMarshaller<BePopupRelativePoint> {
		override val _type: KClass<BePopupRelativePoint> = BePopupRelativePoint::class
		
		override val id: RdId get() = RdId(2841473442073168686L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupRelativePoint  {
			val id = RdId.read(buffer)
			// The owner id goes through the polymorphic registry in ctx rather than a fixed
			// reader, so the concrete ComponentId subtype is restored, not just the base type.
			val ownerID = ctx.serializers.readPolymorphic<ComponentId>(ctx, buffer, ComponentId)
			val ownerAnchor = buffer.readEnum<BeComponentAnchor>()
			val popupAnchor = buffer.readEnum<BeComponentAnchor>()
			// Each offset is optional, and a null written by writeNullable reads back as null. "No
			// offset" therefore stays distinct from an offset of 0.
			val verticalOffset = buffer.readNullable { buffer.readInt() }
			val horizontalOffset = buffer.readNullable { buffer.readInt() }
			return BePopupRelativePoint(ownerID, ownerAnchor, popupAnchor, verticalOffset, horizontalOffset).withId(id)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupRelativePoint)  {
			value.rdid.write(buffer)
			ctx.serializers.writePolymorphic(ctx, buffer, value.ownerID)
			buffer.writeEnum(value.ownerAnchor)
			buffer.writeEnum(value.popupAnchor)
			buffer.writeNullable(value.verticalOffset) { buffer.writeInt(it) }
			buffer.writeNullable(value.horizontalOffset) { buffer.writeInt(it) }
		}
		
		
	}
	//methods
	override fun deepClone(): BePopupRelativePoint   {
		return BePopupRelativePoint(ownerID, ownerAnchor, popupAnchor, verticalOffset, horizontalOffset)
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("BePopupRelativePoint (")
		printer.indent {
			print("ownerID = "); ownerID.print(printer); println()
			print("ownerAnchor = "); ownerAnchor.print(printer); println()
			print("popupAnchor = "); popupAnchor.print(printer); println()
			print("verticalOffset = "); verticalOffset.print(printer); println()
			print("horizontalOffset = "); horizontalOffset.print(printer); println()
		}
		printer.print(")")
	}
}
