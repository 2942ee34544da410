/*
 * Bundles a list of responses with a timestamp. Each list element is written and read
 * polymorphically, with RdResponse passed as the declaration, so one list can hold different
 * response subtypes. On the wire the layout is an element count, the elements, then the timestamp
 * as a long. Although this is a data class, equals and hashCode are written out explicitly, while
 * toString stays the data-class default rather than going through print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdResponses (
	val responses: List<RdResponse>,
	val timestamp: Long
) : IPrintable {
	
	companion object : IMarshaller<RdResponses> {
		override val _type: KClass<RdResponses> = RdResponses::class
		
		override val id: RdId = RdId(552687363994569773)
		
		@Suppress("LocalVariableName")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdResponses  {
			// For two responses the stream holds the int 2, two polymorphic records, then the
			// timestamp; a negative count throws.
			val responses = buffer.run { run {
				val _collectionLength = buffer.readInt()
				if (_collectionLength < 0) {
					throw NullPointerException("Length of array is negative: ${_collectionLength}")
				}
				run {
					val res = ArrayList<RdResponse>(_collectionLength)
					for (i in 1.._collectionLength) {
						// The cast throws ClassCastException if readPolymorphic returns something
						// that is not an RdResponse.
						res.add((ctx.serializers.readPolymorphic(ctx, buffer, RdResponse) as RdResponse))
					}
					res
				}
			} }
			val timestamp = buffer.readLong()
			return RdResponses(responses, timestamp)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdResponses)  {
			// writeList must produce the count-then-elements layout that the read loop expects,
			// with the timestamp after the last element.
			buffer.writeList(value.responses) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
			buffer.writeLong(value.timestamp)
		}
		
		
	}
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// Because runtime classes are compared, only another RdResponses with equal responses and
		// timestamp is equal.
		if (other == null || other::class != this::class) return false
		
		other as RdResponses
		
		if (responses != other.responses) return false
		if (timestamp != other.timestamp) return false
		
		return true
	}
	override fun hashCode(): Int  {
		var __r = 0
		__r = __r*31 + responses.hashCode()
		__r = __r*31 + timestamp.hashCode()
		return __r
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdResponses (")
		printer.indent {
			print("responses = "); responses.print(printer); println()
			print("timestamp = "); timestamp.print(printer); println()
		}
		printer.print(")")
	}
}
