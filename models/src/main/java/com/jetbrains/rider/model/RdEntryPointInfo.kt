/*
 * Describes an entry point by type name, method name and parameter strings, with a companion
 * marshaller that moves it over the rd protocol in that field order. Because parameters is an
 * array, equals and hashCode compare and hash its contents instead of the array reference. This
 * keeps instances from separate reads equal when their contents match. The print member renders
 * each field on its own indented line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.collections.contentDeepEquals
import kotlin.collections.contentDeepHashCode
import kotlin.reflect.KClass

data class RdEntryPointInfo (
	val typeName: String,
	val methodName: String,
	val parameters: Array<String>
) : IPrintable {
	//companion
	
	companion object : IMarshaller<RdEntryPointInfo> {
		override val _type: KClass<RdEntryPointInfo> = RdEntryPointInfo::class
		override val id: RdId get() = RdId(1852005904469800721)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEntryPointInfo  {
			val typeName = buffer.readString()
			val methodName = buffer.readString()
			// Each element is read with readString, paired with the writeString lambda in write.
			// The element reader and writer must stay matched.
			val parameters = buffer.readArray { buffer.readString() }
			return RdEntryPointInfo(typeName, methodName, parameters)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEntryPointInfo)  {
			buffer.writeString(value.typeName)
			buffer.writeString(value.methodName)
			buffer.writeArray(value.parameters) { buffer.writeString(it) }
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as RdEntryPointInfo
		
		if (typeName != other.typeName) return false
		if (methodName != other.methodName) return false
		// contentDeepEquals compares element by element, so two distinct arrays holding the same
		// strings in the same order match.
		if (!(parameters contentDeepEquals other.parameters)) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		__r = __r*31 + typeName.hashCode()
		__r = __r*31 + methodName.hashCode()
		// contentDeepHashCode keeps the hash consistent with contentDeepEquals. Changing an
		// element of parameters after hashing changes this value.
		__r = __r*31 + parameters.contentDeepHashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdEntryPointInfo (")
		printer.indent {
			print("typeName = "); typeName.print(printer); println()
			print("methodName = "); methodName.print(printer); println()
			print("parameters = "); parameters.print(printer); println()
		}
		printer.print(")")
	}
}
