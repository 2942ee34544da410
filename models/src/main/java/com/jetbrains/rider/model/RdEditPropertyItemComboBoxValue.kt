/*
 * Defines an immutable combo-box entry (id, display text and an unsetting flag) that can be sent
 * over the rd protocol. The companion marshaller writes the three fields as string, string and
 * bool, and reads them back in that same order. print renders them as an indented block for
 * debugging.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdEditPropertyItemComboBoxValue (
	val id: String,
	val text: String,
	val isUnsettingValue: Boolean
) : IPrintable {
	//companion
	
	companion object : IMarshaller<RdEditPropertyItemComboBoxValue> {
		override val _type: KClass<RdEditPropertyItemComboBoxValue> = RdEditPropertyItemComboBoxValue::class
		
		/**
		 * The id is a fixed constant, so both ends of the protocol resolve this marshaller to the
		 * same type. A new RdId object is built on each access.
		 */
		override val id: RdId get() = RdId(1231248078971089373)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemComboBoxValue  {
			// Reads must mirror the order used in write exactly. Swapping the id and text reads
			// would silently exchange the two strings with no error.
			val id = buffer.readString()
			val text = buffer.readString()
			val isUnsettingValue = buffer.readBool()
			return RdEditPropertyItemComboBoxValue(id, text, isUnsettingValue)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemComboBoxValue)  {
			buffer.writeString(value.id)
			buffer.writeString(value.text)
			buffer.writeBool(value.isUnsettingValue)
		}
		
		
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdEditPropertyItemComboBoxValue (")
		printer.indent {
			print("id = "); id.print(printer); println()
			print("text = "); text.print(printer); println()
			print("isUnsettingValue = "); isUnsettingValue.print(printer); println()
		}
		printer.print(")")
	}
}
