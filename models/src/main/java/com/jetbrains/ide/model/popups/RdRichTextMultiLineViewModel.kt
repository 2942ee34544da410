/*
 * Wraps one optional HTML text property as a view model, and its companion marshaller writes and
 * reads it as an id followed by that property. The property is registered as a bindable child
 * under the name htmlTextBlock, and callers reach it through the IOptProperty-typed htmlTextBlock
 * accessor. The public constructor starts the property with no initial value. The private one
 * takes a ready property and is used by read and deepClone.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdRichTextMultiLineViewModel private constructor(
	private val _htmlTextBlock: RdOptionalProperty<String>
) : ProtoViewModel()
{
	init{
		// Kotlin runs init blocks in declaration order, so this flag is already set when the next
		// block registers the property in bindableChildren.
		_htmlTextBlock.optimizeNested = true
	}
	
	init {
		bindableChildren.add("htmlTextBlock" to _htmlTextBlock)
	}
	
	companion object : IMarshaller<RdRichTextMultiLineViewModel> {
		override val _type: KClass<RdRichTextMultiLineViewModel> = RdRichTextMultiLineViewModel::class
		override val id: RdId get() = RdId(-2533531634571517243)
		
		
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRichTextMultiLineViewModel  {
			val _id = RdId.read(buffer)
			val htmlTextBlock = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
			val _result = RdRichTextMultiLineViewModel(htmlTextBlock).withId(_id)
			return _result
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRichTextMultiLineViewModel)  {
			value.rdid.write(buffer)
			RdOptionalProperty.write(ctx, buffer, value._htmlTextBlock)
		}
		
		
	}
	val htmlTextBlock: IOptProperty<String> get() = _htmlTextBlock
	/**
	 * Creates the property with only the String marshaller and no value, so htmlTextBlock stays
	 * unset until something assigns it.
	 */
	constructor() : this(
		RdOptionalProperty<String>(FrameworkMarshallers.String)
	)
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdRichTextMultiLineViewModel (")
		printer.indent {
			print("htmlTextBlock = "); _htmlTextBlock.print(printer); println()
		}
		printer.print(")")
	}
	override fun deepClone(): RdRichTextMultiLineViewModel   {
		return RdRichTextMultiLineViewModel(
			_htmlTextBlock.deepClonePolymorphic()
		)
	}
}
