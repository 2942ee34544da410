/*
 * Wraps a list of RdRelatedType values, named usages, for the rd protocol. The marshaller writes
 * the list with writeList, encoding each element through RdRelatedType.write. read rebuilds the
 * list element by element with RdRelatedType.read, in the same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdTypeUsagesInfo (
	val usages: List<RdRelatedType>
) : IPrintable {
	//companion
	
	companion object : IMarshaller<RdTypeUsagesInfo> {
		override val _type: KClass<RdTypeUsagesInfo> = RdTypeUsagesInfo::class
		override val id: RdId get() = RdId(7731398075890420383L)
		
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeUsagesInfo  {
			val usages = buffer.readList { RdRelatedType.read(ctx, buffer) }
			return RdTypeUsagesInfo(usages)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeUsagesInfo)  {
			buffer.writeList(value.usages) { v -> RdRelatedType.write(ctx, buffer, v) }
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as RdTypeUsagesInfo
		
		// List equality compares element by element and depends on order, so the same usages in a
		// different order make two instances unequal. Two empty lists are equal.
		if (usages != other.usages) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// With only one field, the result is just usages.hashCode(), since 0*31 adds nothing.
		__r = __r*31 + usages.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdTypeUsagesInfo (")
		printer.indent {
			print("usages = "); usages.print(printer); println()
		}
		printer.print(")")
	}
}
