/*
 * Models an icon drawn over an optional base icon, together with the marshaller that writes and
 * reads it through an rd buffer. The companion's write and read must handle the fields in the same
 * order: the nullable base, the width, the height, then the color. The base and the color go
 * through the context's polymorphic serializers, so their concrete subtypes travel with them.
 * Equality and hashing cover all four fields, and toString renders through print on a single-line
 * PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 Icon drawn over an optional `base`, painting an indicator in `color` on top.
 */
class IndicatorIconModel (
		val base: IconModel?,
		val emptyIconWidth: Int,
		val emptyIconHeight: Int,
		val color: AbstractColor
) : IconModel()  {
	
	/**
	 * The companion object is the marshaller, so the class itself can be handed to code that
	 * expects an IMarshaller for this type.
	 */
	companion object : IMarshaller<IndicatorIconModel> {
		override val _type: KClass<IndicatorIconModel> = IndicatorIconModel::class
		
		
		/**
		 * The getter builds a new RdId from the same constant on every access, so the id never
		 * varies.
		 */
		override val id: RdId get() = RdId(2038444949456712276)
		
		@Suppress("UNCHECKED_CAST")
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IndicatorIconModel)  {
			// writeNullable writes a presence flag first and writes the base only when it is
			// non-null; read depends on that flag to know whether a base follows.
			buffer.writeNullable(value.base) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
			buffer.writeInt(value.emptyIconWidth)
			buffer.writeInt(value.emptyIconHeight)
			ctx.serializers.writePolymorphic(ctx, buffer, value.color)
		}
		
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IndicatorIconModel  {
			// The cast is needed because readPolymorphic is not typed to IconModel; a null base
			// comes back as null, without calling the lambda.
			val base = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
			val emptyIconWidth = buffer.readInt()
			val emptyIconHeight = buffer.readInt()
			val color = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor
			return IndicatorIconModel(base, emptyIconWidth, emptyIconHeight, color) 
		}
		
		
		
	}
	
	override fun equals(other: Any?): Boolean{
		if (this === other) return true
		// Comparing classes instead of using `is` means an instance of a subclass never equals an
		// IndicatorIconModel.
		if (other == null || other::class != this::class) return false
		
		other as IndicatorIconModel
		
		if (base != other.base) return false
		if (emptyIconWidth != other.emptyIconWidth) return false
		if (emptyIconHeight != other.emptyIconHeight) return false
		if (color != other.color) return false
		
		return true
	}
	override fun hashCode(): Int{
		var __r = 0
		// A null base hashes to 0. For example, with a null base and a 16 by 16 empty icon, the
		// running value goes 0, 16, 512, and the result is 15872 plus the color's hash.
		__r = __r*31 + base.hashCode()
		__r = __r*31 + emptyIconWidth.hashCode()
		__r = __r*31 + emptyIconHeight.hashCode()
		__r = __r*31 + color.hashCode()
		return __r
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("IndicatorIconModel (")
		printer.indent {
			print("base = "); base.print(printer); println()
			print("emptyIconWidth = "); emptyIconWidth.print(printer); println()
			print("emptyIconHeight = "); emptyIconHeight.print(printer); println()
			print("color = "); color.print(printer); println()
		}
		printer.print(")")
	}
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
