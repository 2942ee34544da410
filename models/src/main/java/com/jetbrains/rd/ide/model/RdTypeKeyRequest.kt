/*
 * Describes one typed character, sent as an RdRequest together with the TextControlId of the
 * editor it targets. The companion marshaller writes the char first and the polymorphic editorId
 * second, and read takes them back in that order. equals, hashCode and print compare or show the
 * same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTypeKeyRequest (
	val char: Char,
	val editorId: TextControlId
) : RdRequest() {
	//companion
	
	companion object : IMarshaller<RdTypeKeyRequest> {
		override val _type: KClass<RdTypeKeyRequest> = RdTypeKeyRequest::class
		/**
		 * The getter builds a new RdId on each access, always with the same fixed value.
		 */
		override val id: RdId get() = RdId(7731122380858906383L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeKeyRequest  {
			val char = buffer.readChar()
			val editorId = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) as TextControlId
			return RdTypeKeyRequest(char, editorId)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeKeyRequest)  {
			buffer.writeChar(value.char)
			ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// An exact class match is required, so instances of other RdRequest types never compare
		// equal to this one.
		if (other == null || other::class != this::class) return false
		
		other as RdTypeKeyRequest
		
		if (char != other.char) return false
		if (editorId != other.editorId) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// Example: for char 'a' (hash 97) this gives 0*31 + 97 = 97, and the next line yields
		// 97*31 = 3007 plus editorId's hash.
		__r = __r*31 + char.hashCode()
		__r = __r*31 + editorId.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdTypeKeyRequest (")
		printer.indent {
			print("char = "); char.print(printer); println()
			print("editorId = "); editorId.print(printer); println()
		}
		printer.print(")")
	}
	
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
