/*
 * Holds a rich-text presentation, a name, an icon and an integer count as a data class that the rd
 * protocol can carry. The companion marshaller writes presentation through RichTextModel's own
 * marshaller, then name, the polymorphic icon and count, and read takes them back in that same
 * order. equals and hashCode are written out by hand over the same four fields, and print lays
 * them out one per line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdTypeMemberInfo (
	val presentation: RichTextModel,
	val name: String,
	val icon: IconModel,
	val count: Int
) : IPrintable {
	//companion
	
	companion object : IMarshaller<RdTypeMemberInfo> {
		override val _type: KClass<RdTypeMemberInfo> = RdTypeMemberInfo::class
		override val id: RdId get() = RdId(7731174944151538247L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeMemberInfo  {
			// presentation is read directly with RichTextModel.read rather than polymorphically,
			// so it must be written with RichTextModel.write to keep the bytes aligned.
			val presentation = RichTextModel.read(ctx, buffer)
			val name = buffer.readString()
			val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel
			val count = buffer.readInt()
			return RdTypeMemberInfo(presentation, name, icon, count)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeMemberInfo)  {
			RichTextModel.write(ctx, buffer, value.presentation)
			buffer.writeString(value.name)
			ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
			buffer.writeInt(value.count)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as RdTypeMemberInfo
		
		if (presentation != other.presentation) return false
		if (name != other.name) return false
		if (icon != other.icon) return false
		if (count != other.count) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		__r = __r*31 + presentation.hashCode()
		__r = __r*31 + name.hashCode()
		__r = __r*31 + icon.hashCode()
		__r = __r*31 + count.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdTypeMemberInfo (")
		printer.indent {
			print("presentation = "); presentation.print(printer); println()
			print("name = "); name.print(printer); println()
			print("icon = "); icon.print(printer); println()
			print("count = "); count.print(printer); println()
		}
		// There is no toString override, so toString comes from the data class rather than from
		// this print method.
		printer.print(")")
	}
}
