/*
 * Pairs two integers, from and to, as a value that the companion marshaller writes as two
 * consecutive ints and reads back in the same order. Any pair of Int values round-trips unchanged,
 * including one where from is greater than to.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ExpectedMemoryUsage (
    val from : Int,
    val to : Int
) : IPrintable {
	//companion
	
	companion object : IMarshaller<ExpectedMemoryUsage> {
		override val _type: KClass<ExpectedMemoryUsage> = ExpectedMemoryUsage::class
		
		@Suppress("UNUSED_VARIABLE")
		override val id: RdId get() = RdId(716139574036527157L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExpectedMemoryUsage  {
			// Order matters: the first int read is from and the second is to. Swapping the order
			// on either side would exchange the bounds, so writing from 100, to 200 and reading to
			// first would give from 200, to 100.
			val from = buffer.readInt()
			val to = buffer.readInt()
			return ExpectedMemoryUsage(from, to)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExpectedMemoryUsage)  {
			buffer.writeInt(value.from)
			buffer.writeInt(value.to)
		}
		
		
	}
	//companion
	
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("ExpectedMemoryUsage (")
		printer.indent {
			print("from = "); from.print(printer); println()
			print("to = "); to.print(printer); println()
		}
		printer.print(")")
	}
	//pretty print
}
