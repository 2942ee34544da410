/*
 * Carries an Entity Framework response that adds one extra text field to the title, success flag
 * and process log kept by RdEntityFrameworkResponseBase, and moves it over the rd protocol. The
 * companion marshaller writes the four fields in one fixed order and reads them back in that same
 * order, so read must mirror write exactly. The equals, hashCode and print members all cover the
 * same four fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEntityFrameworkResponseWithExtraText (
	val extraText: String,
	title: String,
	isSuccessful: Boolean,
	processLog: String
) : RdEntityFrameworkResponseBase(
	title,
	isSuccessful,
	processLog
) {
	//companion
	
	companion object : IMarshaller<RdEntityFrameworkResponseWithExtraText> {
		override val _type: KClass<RdEntityFrameworkResponseWithExtraText> = RdEntityFrameworkResponseWithExtraText::class
		override val id: RdId get() = RdId(-5425998758226460384)
		
		/**
		 * Fields are read in wire order (title, flag, log, extra text), but the constructor takes
		 * extraText first, so the named arguments are reordered at the call. Swapping two read
		 * lines would assign the wrong fields without raising any error.
		 */
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEntityFrameworkResponseWithExtraText  {
			val title = buffer.readString()
			val ok = buffer.readBool()
			val processLog = buffer.readString()
			val extraText = buffer.readString()
			return RdEntityFrameworkResponseWithExtraText(extraText, title, ok, processLog)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEntityFrameworkResponseWithExtraText)  {
			buffer.writeString(value.title)
			buffer.writeBool(value.isSuccessful)
			buffer.writeString(value.processLog)
			buffer.writeString(value.extraText)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// The class must match exactly, so a plain base response or another subclass with equal
		// fields never compares equal to this one.
		if (other == null || other::class != this::class) return false
		
		other as RdEntityFrameworkResponseWithExtraText
		
		if (extraText != other.extraText) return false
		if (title != other.title) return false
		if (isSuccessful != other.isSuccessful) return false
		if (processLog != other.processLog) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		// Each field is folded in as r = r*31 + hash, giving ((h(extraText)*31 + h(title))*31 +
		// h(isSuccessful))*31 + h(processLog), which wraps on Int overflow.
		var __r = 0
		__r = __r*31 + extraText.hashCode()
		__r = __r*31 + title.hashCode()
		__r = __r*31 + isSuccessful.hashCode()
		__r = __r*31 + processLog.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdEntityFrameworkResponseWithExtraText (")
		printer.indent {
			print("extraText = "); extraText.print(printer); println()
			print("title = "); title.print(printer); println()
			print("isSuccessful = "); isSuccessful.print(printer); println()
			print("processLog = "); processLog.print(printer); println()
		}
		printer.print(")")
	}
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
