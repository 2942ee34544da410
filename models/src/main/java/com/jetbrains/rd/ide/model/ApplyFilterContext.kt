/*
 * Pairs a text with a filter kind and serializes them for the rd protocol as a string followed by
 * the kind as an int. read takes the fields in that same order, so read and write must change
 * together; equality and hashing use both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ApplyFilterContext (
	val text: String,
	val filterKind: FilterKind
) : IPrintable {
	//companion
	
	companion object : IMarshaller<ApplyFilterContext> {
		override val _type: KClass<ApplyFilterContext> = ApplyFilterContext::class
		override val id: RdId get() = RdId(-876885459465152580)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ApplyFilterContext  {
			val text = buffer.readString()
			val filterKind = buffer.readEnum<FilterKind>()
			return ApplyFilterContext(text, filterKind)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ApplyFilterContext)  {
			buffer.writeString(value.text)
			// Only the ordinal is sent, so the meaning on the wire depends on FilterKind's
			// constant order, and readEnum above has to map it back the same way.
			buffer.writeInt(value.filterKind.ordinal)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as ApplyFilterContext
		
		if (text != other.text) return false
		if (filterKind != other.filterKind) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int {
		var __r = 0
		__r = __r*31 + text.hashCode()
		// For text hash h and kind hash k the result is 31*h + k; an enum's hashCode is
		// identity-based, so this value can differ between runs.
		__r = __r*31 + filterKind.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("ApplyFilterContext (")
		printer.indent {
			print("text = "); text.print(printer); println()
			print("filterKind = "); filterKind.print(printer); println()
		}
		printer.print(")")
	}
}
