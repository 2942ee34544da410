/*
 * Pairs a TypeTag with a 64-bit payload, written as an int ordinal followed by a long and read
 * back in that order. print renders both fields as an indented block. read and write must keep the
 * same field order, or part of the long would be taken as the tag.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class PrimitiveValueOrId (
	val type: TypeTag,
	val bytes: Long
) : IPrintable {
	//companion
	
	companion object : IMarshaller<PrimitiveValueOrId> {
		override val _type: KClass<PrimitiveValueOrId> = PrimitiveValueOrId::class
		override val id: RdId get() = RdId(-709025718645509189)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PrimitiveValueOrId  {
			// the type tag is stored as its ordinal
			val ordinal = buffer.readInt()
			val values = TypeTag.values()
			// An ordinal outside TypeTag's constants throws IllegalArgumentException before the
			// long is read.
			require(ordinal in 0..values.lastIndex) { "'$ordinal' not in range of ${TypeTag::class.simpleName} values: [0..${values.lastIndex}]" }
			val type = values[ordinal]
			// The long is kept exactly as read, with no conversion that depends on the tag.
			val bytes = buffer.readLong()
			return PrimitiveValueOrId(type, bytes)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PrimitiveValueOrId)  {
			buffer.writeInt(value.type.ordinal)
			buffer.writeLong(value.bytes)
		}
		
		
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("PrimitiveValueOrId (")
		printer.indent {
			// Each field goes on its own indented line, and the closing parenthesis returns to the
			// outer level.
			print("type = "); type.print(printer); println()
			print("bytes = "); bytes.print(printer); println()
		}
		printer.print(")")
	}
}
