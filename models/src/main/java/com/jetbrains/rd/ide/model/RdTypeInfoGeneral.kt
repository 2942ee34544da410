/*
 * Carries the fields name, clrFullName, psiModuleId and icon over the rd protocol, passing all
 * four to RdTypeInfoBase. The companion marshaller writes and reads them in one fixed order.
 * equals, hashCode and print all walk the same four fields, so a field added here must be added to
 * each of them in step.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTypeInfoGeneral (
	name: String,
	clrFullName: String,
	psiModuleId: String,
	icon: IconModel
) : RdTypeInfoBase(name, clrFullName, psiModuleId, icon) {
	//companion
	
	companion object : IMarshaller<RdTypeInfoGeneral> {
		override val _type: KClass<RdTypeInfoGeneral> = RdTypeInfoGeneral::class
		override val id: RdId get() = RdId(-144295885611617189L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeInfoGeneral  {
			// read must take the fields in exactly the order write puts them: three strings, then
			// the polymorphic icon. Swapping any two would misalign every later value in the
			// buffer.
			val name = buffer.readString()
			val clrFullName = buffer.readString()
			val psiModuleId = buffer.readString()
			val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel
			return RdTypeInfoGeneral(name, clrFullName, psiModuleId, icon)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeInfoGeneral)  {
			buffer.writeString(value.name)
			buffer.writeString(value.clrFullName)
			buffer.writeString(value.psiModuleId)
			ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// Compares runtime classes rather than using is, so an RdTypeInfoBase or a subclass
		// instance never equals this one, even with matching fields.
		if (other == null || other::class != this::class) return false
		
		other as RdTypeInfoGeneral
		
		if (name != other.name) return false
		if (clrFullName != other.clrFullName) return false
		if (psiModuleId != other.psiModuleId) return false
		if (icon != other.icon) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		__r = __r*31 + name.hashCode()
		__r = __r*31 + clrFullName.hashCode()
		__r = __r*31 + psiModuleId.hashCode()
		__r = __r*31 + icon.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdTypeInfoGeneral (")
		printer.indent {
			print("name = "); name.print(printer); println()
			print("clrFullName = "); clrFullName.print(printer); println()
			print("psiModuleId = "); psiModuleId.print(printer); println()
			print("icon = "); icon.print(printer); println()
		}
		printer.print(")")
	}
	
	/**
	 * Produces the same text as print, but through a single-line printer.
	 */
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
