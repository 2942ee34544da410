/*
 * Carries one mouse event as a MouseEventModel subtype: six integer fields, a ComponentRect and an
 * optional component id. The companion object is the marshaller that turns it into a byte stream
 * and back. Equality, hashing and printing all walk the fields in one order, and only an object of
 * exactly this class can be equal to it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ScreenPointMouseEvent(
    id: Int,
    modifiers: Int,
    x: Int,
    y: Int,
    clickCount: Int,
    button: Int,
    componentRect: ComponentRect,
    componentId: Int?
) : MouseEventModel(id, modifiers, x, y, clickCount, button, componentRect, componentId)
{
	/**
	 * read and write must keep the same field order: the six ints, then componentRect, then
	 * componentId. Reordering only one side would make every later field decode from the wrong
	 * bytes.
	 */
	companion object : IMarshaller<ScreenPointMouseEvent> {
		override val _type: KClass<ScreenPointMouseEvent> = ScreenPointMouseEvent::class
		
		/**
		 * A fixed constant; the getter builds a fresh RdId on each access.
		 */
		override val id: RdId get() = RdId(6381341809324301894)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScreenPointMouseEvent  {
			val id = buffer.readInt()
			val modifiers = buffer.readInt()
			val x = buffer.readInt()
			val y = buffer.readInt()
			val clickCount = buffer.readInt()
			val button = buffer.readInt()
			val componentRect = ComponentRect.read(ctx, buffer)
			// A boolean flag comes before componentId. False yields null and no int follows, while
			// true means the next int is the id.
			val componentId = if (buffer.readBoolean()) buffer.readInt() else null
			return ScreenPointMouseEvent(id, modifiers, x, y, clickCount, button, componentRect, componentId)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScreenPointMouseEvent)  {
			buffer.writeInt(value.id)
			buffer.writeInt(value.modifiers)
			buffer.writeInt(value.x)
			buffer.writeInt(value.y)
			buffer.writeInt(value.clickCount)
			buffer.writeInt(value.button)
			ComponentRect.write(ctx, buffer, value.componentRect)
			// Writes the matching presence flag ahead of the int, so a null componentId takes up
			// only the flag that read checks.
			buffer.writeNullable(value.componentId) { buffer.writeInt(it) }
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Compares exact runtime classes, so another MouseEventModel subclass with identical field
		// values is never equal to this one.
		if (other == null || other::class != this::class) return false
		
		other as ScreenPointMouseEvent
		
		if (id != other.id) return false
		if (modifiers != other.modifiers) return false
		if (x != other.x) return false
		if (y != other.y) return false
		if (clickCount != other.clickCount) return false
		if (button != other.button) return false
		if (componentRect != other.componentRect) return false
		if (componentId != other.componentId) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int {
		// Folds each field into the result with multiplier 31, in equals order, and a null
		// componentId adds 0. For example, with id 1 and the next five ints 0, the value before
		// componentRect is 31^5 = 28629151.
		var __r = 0
		__r = __r*31 + id.hashCode()
		__r = __r*31 + modifiers.hashCode()
		__r = __r*31 + x.hashCode()
		__r = __r*31 + y.hashCode()
		__r = __r*31 + clickCount.hashCode()
		__r = __r*31 + button.hashCode()
		__r = __r*31 + componentRect.hashCode()
		__r = __r*31 + if (componentId != null) componentId.hashCode() else 0
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("ScreenPointMouseEvent (")
		printer.indent {
			print("id = "); id.print(printer); println()
			print("modifiers = "); modifiers.print(printer); println()
			print("x = "); x.print(printer); println()
			print("y = "); y.print(printer); println()
			print("clickCount = "); clickCount.print(printer); println()
			print("button = "); button.print(printer); println()
			print("componentRect = "); componentRect.print(printer); println()
			print("componentId = "); componentId.print(printer); println()
		}
		printer.print(")")
	}
	/**
	 * Reuses print with a single-line printer, so toString and print stay in step with each other.
	 */
	override fun toString(): String {
		val printer = PrettyPrinter().singleLine()
		print(printer)
		return printer.toString()
	}
}
