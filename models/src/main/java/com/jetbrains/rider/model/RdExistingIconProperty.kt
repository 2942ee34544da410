/*
 * Holds an icon property that refers to an existing icon by a path string, and transfers it over
 * the rd protocol as that one string. Equality and hashing use only the path, together with an
 * exact class check.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdExistingIconProperty (
	val path: String
) : RdIconProperty() {
	//companion
	
	companion object : IMarshaller<RdExistingIconProperty> {
		override val _type: KClass<RdExistingIconProperty> = RdExistingIconProperty::class
		/**
		 * The getter constructs a new RdId from one fixed constant on every access instead of
		 * storing it in a field.
		 */
		override val id: RdId get() = RdId(2682909223981008862)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExistingIconProperty  {
			val path = buffer.readString()
			return RdExistingIconProperty(path)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExistingIconProperty)  {
			buffer.writeString(value.path)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as RdExistingIconProperty
		
		if (path != other.path) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// With one field, the hash is 0*31 + path.hashCode(), which is just the path's hash. Any
		// two instances with equal paths therefore hash alike.
		__r = __r*31 + path.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdExistingIconProperty (")
		printer.indent {
			print("path = "); path.print(printer); println()
		}
		printer.print(")")
	}
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
