/*
 * Holds an HTML text block and a progress fraction as two reactive properties of a view model,
 * marshalled as an id, then the text property, then the fraction; read and write must keep that
 * order. The text property always has a value, starting at null, while the fraction property is
 * created with no value at all. Both properties get their optimizeNested flag set before they are
 * registered by name as bindable children. deepClone rebuilds the model through the private
 * constructor from clones of both properties.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdRichTextWithProgressViewModel private constructor(
	private val _htmlTextBlock: RdProperty<String?>,
	private val _fraction: RdOptionalProperty<Double>
) : ProtoViewModel()
{
	init{
		_htmlTextBlock.optimizeNested = true
		_fraction.optimizeNested = true
	}
	
	init {
		bindableChildren.add("htmlTextBlock" to _htmlTextBlock)
		bindableChildren.add("fraction" to _fraction)
	}
	
	companion object : IMarshaller<RdRichTextWithProgressViewModel> {
		override val _type: KClass<RdRichTextWithProgressViewModel> = RdRichTextWithProgressViewModel::class
		override val id: RdId get() = RdId(8007587906219958115)
		
		/**
		 * One nullable-string serializer is shared by read and the public constructor, so the text
		 * property is encoded the same way however the instance was made.
		 */
		@Suppress("UNCHECKED_CAST")
		private val __StringNullableSerializer =  FrameworkMarshallers.String.nullable()
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRichTextWithProgressViewModel  {
			val _id = RdId.read(buffer)
			val htmlTextBlock = RdProperty.read(ctx, buffer, __StringNullableSerializer)
			// The fraction uses the optional property and a Double marshaller, unlike the text,
			// which uses a plain property over a nullable serializer.
			val fraction = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Double)
			val _result = RdRichTextWithProgressViewModel(htmlTextBlock, fraction).withId(_id)
			return _result
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRichTextWithProgressViewModel)  {
			value.rdid.write(buffer)
			RdProperty.write(ctx, buffer, value._htmlTextBlock)
			RdOptionalProperty.write(ctx, buffer, value._fraction)
		}
		
		
	}
	val htmlTextBlock: IProperty<String?> get() = _htmlTextBlock
	val fraction: IOptProperty<Double> get() = _fraction
	/**
	 * A fresh model has null text and an unset fraction.
	 */
	constructor() : this(
		RdProperty<String?>(null, __StringNullableSerializer),
		RdOptionalProperty<Double>(FrameworkMarshallers.Double)
	)
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdRichTextWithProgressViewModel (")
		printer.indent {
			print("htmlTextBlock = "); _htmlTextBlock.print(printer); println()
			print("fraction = "); _fraction.print(printer); println()
		}
		printer.print(")")
	}
	override fun deepClone(): RdRichTextWithProgressViewModel   {
		return RdRichTextWithProgressViewModel(
			_htmlTextBlock.deepClonePolymorphic(),
			_fraction.deepClonePolymorphic()
		)
	}
}
