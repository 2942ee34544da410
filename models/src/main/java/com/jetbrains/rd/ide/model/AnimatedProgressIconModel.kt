/*
 * Defines an icon model variant that carries no data: its marshaller reads and writes nothing, so
 * only the type id tells the other side which icon is meant, and equality, hashing and printing
 * treat every instance alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class AnimatedProgressIconModel () : IconModel() {
	//companion
	
	companion object : IMarshaller<AnimatedProgressIconModel> {
		override val _type: KClass<AnimatedProgressIconModel> = AnimatedProgressIconModel::class
		override val id: RdId get() = RdId(5185417399997558349)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AnimatedProgressIconModel  {
			return AnimatedProgressIconModel(
			)
		}
		
		/**
		 * Nothing is written, and read consumes nothing, which keeps the buffer aligned for
		 * whatever follows.
		 */
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AnimatedProgressIconModel)  {
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Comparing exact classes means an instance of a subclass never equals this one, even
		// though neither carries fields.
		if (other == null || other::class != this::class) return false
		
		other as AnimatedProgressIconModel
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int {
		// A constant agrees with equals, because all instances without state are equal.
		return 0
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("AnimatedProgressIconModel (")
		printer.print(")")
	}
	
	override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
