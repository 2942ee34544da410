/*
 * Carries a string with a path hint, a text range and a language, and its companion serializes
 * them in a fixed order: both strings first, then the range and the language through their own
 * marshallers. No interning is involved, so every value is written in full each time. print lists
 * the four fields as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdLanguage
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RadStringRange (
		val string: String, 
		val pathHint: String, 
		val range: RdTextRange, 
		val language: RdLanguage
) : IPrintable {
	
	companion object : IMarshaller<RadStringRange> {
		override val _type: KClass<RadStringRange> = RadStringRange::class
		override val id get() =  RdId(8693185916879076170)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadStringRange {
			// Fields are read in exactly the order write emits them; because string and pathHint
			// are both plain strings, swapping them would not fail but would silently exchange
			// their values.
			val string = buffer.readString()
			val pathHint = buffer.readString()
			val range = RdTextRange.read(ctx, buffer)
			val language = RdLanguage.read(ctx, buffer)
			return RadStringRange(string, pathHint, range, language)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadStringRange)  {
			buffer.writeString(value.string)
			buffer.writeString(value.pathHint)
			// Range and language delegate to their own marshallers, so their wire layout is
			// whatever those types define.
			RdTextRange.write(ctx, buffer, value.range)
			RdLanguage.write(ctx, buffer, value.language)
		}
		
		
	}
	override fun print(printer: PrettyPrinter) {
		printer.println("RadStringRange (")
		printer.indent {
			print("string = "); string.print(printer); println()
			print("pathHint = "); pathHint.print(printer); println()
			print("range = "); range.print(printer); println()
			print("language = "); language.print(printer); println()
		}
		printer.print(")")
	}
}
