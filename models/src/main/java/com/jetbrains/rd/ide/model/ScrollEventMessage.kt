/*
 * Describes a scroll input: a position, horizontal and vertical deltas, and the modifier list held
 * by BaseInputMessage. The companion marshaller puts the modifiers first on the wire, although the
 * constructor takes them last. Equality requires exactly this class and compares the list by its
 * elements.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ScrollEventMessage (
    val x: Int,
    val y: Int,
    val deltaX: Int,
    val deltaY: Int,
    modifiers: List<InputModifiers>
) : BaseInputMessage(modifiers)
{
	companion object : IMarshaller<ScrollEventMessage> {
		override val _type: KClass<ScrollEventMessage> = ScrollEventMessage::class
		
		override val id: RdId get() = RdId(-6607191875073126163)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScrollEventMessage  {
			// The modifiers are read first to match the write order below. Each element is decoded
			// as an InputModifiers enum, and an empty list yields an empty modifiers value.
			val modifiers = buffer.readList { buffer.readEnum<InputModifiers>() }
			val x = buffer.readInt()
			val y = buffer.readInt()
			val deltaX = buffer.readInt()
			val deltaY = buffer.readInt()
			return ScrollEventMessage(x, y, deltaX, deltaY, modifiers)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScrollEventMessage)  {
			// The list of enums goes out before the four ints. Moving it on only one side would
			// shift every int by the list's encoded size.
			buffer.writeList(value.modifiers) { v -> buffer.writeEnum(v) }
			buffer.writeInt(value.x)
			buffer.writeInt(value.y)
			buffer.writeInt(value.deltaX)
			buffer.writeInt(value.deltaY)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// An exact class match is required, so a BaseInputMessage subclass with the same modifiers
		// is not equal.
		if (other == null || other::class != this::class) return false
		
		other as ScrollEventMessage
		
		if (x != other.x) return false
		if (y != other.y) return false
		if (deltaX != other.deltaX) return false
		if (deltaY != other.deltaY) return false
		// List equality is ordered and element-wise, so the same modifiers in another order make
		// the messages unequal.
		if (modifiers != other.modifiers) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int {
		// Example: x=1 and y=deltaX=deltaY=0 give 29791 before modifiers, which is then multiplied
		// by 31 and added to the list's hash.
		var __r = 0
		__r = __r*31 + x.hashCode()
		__r = __r*31 + y.hashCode()
		__r = __r*31 + deltaX.hashCode()
		__r = __r*31 + deltaY.hashCode()
		__r = __r*31 + modifiers.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("ScrollEventMessage (")
		printer.indent {
			print("x = "); x.print(printer); println()
			print("y = "); y.print(printer); println()
			print("deltaX = "); deltaX.print(printer); println()
			print("deltaY = "); deltaY.print(printer); println()
			print("modifiers = "); modifiers.print(printer); println()
		}
		printer.print(")")
	}
	override fun toString(): String {
		val printer = PrettyPrinter().singleLine()
		print(printer)
		return printer.toString()
	}
}
