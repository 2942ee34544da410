/*
 * Carries a popup item's optional icon and rich-text title, and its companion marshaller converts
 * it to and from a buffer. write emits the id, then the icon behind a null marker, then the title,
 * and read consumes them in that same order, so the two must change together. print renders both
 * fields, and deepClone builds a new instance around the same icon and title references.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.framework.base.withId
import kotlin.reflect.KClass

class RdPresentableItemViewModel (
	val icon: IconModel?,
	val title: RichTextModel
) : ProtoViewModel()
{

	
	companion object : IMarshaller<RdPresentableItemViewModel> {
		override val _type: KClass<RdPresentableItemViewModel> = RdPresentableItemViewModel::class
		override val id: RdId get() = RdId(-6172704624806100511)
		/**
		 * Writes the icon through the polymorphic serializers, so its runtime subtype of IconModel
		 * is written with it and read can restore that subtype via readPolymorphic.
		 */
		private fun writeIcon(ctx: SerializationCtx, buffer: AbstractBuffer, icon: IconModel): Unit = ctx.serializers.writePolymorphic(ctx, buffer, icon)
		
		
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPresentableItemViewModel  {
			val _id = RdId.read(buffer)
			val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
			val title = RichTextModel.read(ctx, buffer)
			// The id read first is attached to the new instance with withId, so it keeps the
			// identity that write put in the buffer.
			val _result = RdPresentableItemViewModel(icon, title).withId(_id)
			return _result
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPresentableItemViewModel)  {
			value.rdid.write(buffer)
			buffer.writeNullable(value.icon) { writeIcon(ctx, buffer, it) }
			RichTextModel.write(ctx, buffer, value.title)
		}
		
		
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdPresentableItemViewModel (")
		printer.indent {
			print("icon = "); icon.print(printer); println()
			print("title = "); title.print(printer); println()
		}
		printer.print(")")
	}
	override fun deepClone(): RdPresentableItemViewModel   {
		return RdPresentableItemViewModel(
			icon,
			title
		)
	}
}
