/*
 * Holds a rectangular badge shape: a corner arc and four edge values, on top of the border
 * inherited from BadgeShapeProviderModel. The companion is its serializer. It writes six doubles,
 * border first, and reads them back in that same order, so read and write must change together.
 * Equality, hashing and printing all cover the same six fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BadgeRectProviderModel (
    val arc: Double,
    val top: Double,
    val left: Double,
    val right: Double,
    val bottom: Double,
    border: Double,
) : BadgeShapeProviderModel(border) {
    //companion
	
	companion object : IMarshaller<BadgeRectProviderModel> {
		override val _type: KClass<BadgeRectProviderModel> = BadgeRectProviderModel::class
		/**
		 * A new RdId with this fixed value is built on every access.
		 */
		override val id: RdId get() = RdId(2175062740381935300)
		
		@Suppress("UNUSED_ANONYMOUS_PARAMETER")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BadgeRectProviderModel  {
			// The order here matches write(): border, arc, top, left, right, bottom. The
			// constructor takes border last, so the return call puts the values back into
			// parameter order.
			val border = buffer.readDouble()
			val arc = buffer.readDouble()
			val top = buffer.readDouble()
			val left = buffer.readDouble()
			val right = buffer.readDouble()
			val bottom = buffer.readDouble()
			return BadgeRectProviderModel(arc, top, left, right, bottom, border)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BadgeRectProviderModel)  {
			buffer.writeDouble(value.border)
			buffer.writeDouble(value.arc)
			buffer.writeDouble(value.top)
			buffer.writeDouble(value.left)
			buffer.writeDouble(value.right)
			buffer.writeDouble(value.bottom)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as BadgeRectProviderModel
		
		// The fields are non-null Double, so these checks use IEEE comparison: a NaN field never
		// matches, and 0.0 matches -0.0.
		if (arc != other.arc) return false
		if (top != other.top) return false
		if (left != other.left) return false
		if (right != other.right) return false
		if (bottom != other.bottom) return false
		if (border != other.border) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// Each step multiplies the running value by 31 before adding the next field's hash. With
		// every field at 0.0, whose hash is 0, the result is 0.
		__r = __r*31 + arc.hashCode()
		__r = __r*31 + top.hashCode()
		__r = __r*31 + left.hashCode()
		__r = __r*31 + right.hashCode()
		__r = __r*31 + bottom.hashCode()
		__r = __r*31 + border.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("BadgeRectProviderModel (")
		printer.indent {
			print("arc = "); arc.print(printer); println()
			print("top = "); top.print(printer); println()
			print("left = "); left.print(printer); println()
			print("right = "); right.print(printer); println()
			print("bottom = "); bottom.print(printer); println()
			print("border = "); border.print(printer); println()
		}
		printer.print(")")
	}
	
	/**
	 * Prints into a single-line PrettyPrinter and returns its text, so toString shows the same
	 * fields as print.
	 */
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
