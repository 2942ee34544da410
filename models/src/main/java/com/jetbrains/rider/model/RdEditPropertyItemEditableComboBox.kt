/*
 * Describes an editable combo-box property item: a fixed list of choices, an initial value, and a
 * reactive optional value that stays bound after serialization. The marshaller first writes the rd
 * id and the inherited base fields (nullable id, title, polymorphic binding, nullable tooltip,
 * icon flag). It then writes values, initialValue and the optional property, and read consumes
 * them in the identical order. The public constructor creates a fresh empty property, while read
 * and deepClone pass one in through the private constructor. The init blocks register that
 * property as a bindable child named "value".
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditPropertyItemEditableComboBox private constructor(
	val values: List<String>,
	val initialValue: String,
	private val _value: RdOptionalProperty<String>,
	id: String?,
	title: String,
	binding: RdEditPropertyBinding?,
	tooltipText: String?,
	showTooltipIcon: Boolean
) : RdEditPropertyItem (
	id,
	title,
	binding,
	tooltipText,
	showTooltipIcon
) {
	//companion
	
	companion object : IMarshaller<RdEditPropertyItemEditableComboBox> {
		override val _type: KClass<RdEditPropertyItemEditableComboBox> = RdEditPropertyItemEditableComboBox::class
		
		override val id: RdId get() = RdId(-6945213312558010504)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemEditableComboBox  {
			// The RdId comes first because write emits value.rdid before any field. withId then
			// reattaches it to the rebuilt object.
			val _id = RdId.read(buffer)
			val id = buffer.readNullable { buffer.readString() }
			val title = buffer.readString()
			// The binding is polymorphic, so its concrete type is resolved from the stream through
			// the serializers registry, with RdEditPropertyBinding as the declared base type.
			val binding = buffer.readNullable { ctx.serializers.readPolymorphic<RdEditPropertyBinding>(ctx, buffer, RdEditPropertyBinding) }
			val tooltipText = buffer.readNullable { buffer.readString() }
			val showTooltipIcon = buffer.readBool()
			val values = buffer.readList { buffer.readString()  }
			val initialValue = buffer.readString()
			// The property is read with the same String marshaller that the secondary constructor
			// uses, so both paths decode values the same way.
			val value = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
			// withId returns the base type, so the cast restores the concrete item type for the
			// caller.
			return RdEditPropertyItemEditableComboBox(values, initialValue, value, id, title, binding, tooltipText, showTooltipIcon).withId(_id) as RdEditPropertyItemEditableComboBox
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemEditableComboBox)  {
			value.rdid.write(buffer)
			buffer.writeNullable(value.id) { buffer.writeString(it) }
			buffer.writeString(value.title)
			buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
			buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
			buffer.writeBool(value.showTooltipIcon)
			buffer.writeList(value.values) { v -> buffer.writeString(v) }
			buffer.writeString(value.initialValue)
			// The optional property is written last, matching its position in read. Moving it
			// would misalign every field after it for any peer reading this layout.
			RdOptionalProperty.write(ctx, buffer, value._value)
		}
		
		private val __StringSerializer = FrameworkMarshallers.String
	}
	//fields
	val value: IOptProperty<String> get() = _value
	//initializer
	init {
		_value.optimizeNested = true
	}
	
	init {
		// Registering the property under the key "value" makes it a bindable child of this item,
		// so it is bound along with the item.
		bindableChildren.add("value" to _value)
	}
	//secondary constructor
	constructor(
		values: List<String>,
		initialValue: String,
		id: String?,
		title: String,
		binding: RdEditPropertyBinding?,
		tooltipText: String?,
		showTooltipIcon: Boolean
	) : this(
		values,
		initialValue,
		RdOptionalProperty<String>(__StringSerializer),
		id,
		title,
		binding,
		tooltipText,
		showTooltipIcon
	)
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdEditPropertyItemEditableComboBox (")
		printer.indent {
			print("values = "); values.print(printer); println()
			print("initialValue = "); initialValue.print(printer); println()
			print("value = "); _value.print(printer); println()
			print("id = "); id.print(printer); println()
			print("title = "); title.print(printer); println()
			print("binding = "); binding.print(printer); println()
			print("tooltipText = "); tooltipText.print(printer); println()
			print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
		}
		printer.print(")")
	}
	//deepClone
	override fun deepClone(): RdEditPropertyItemEditableComboBox   {
		// The values list and strings are passed as they are. Only the optional property goes
		// through deepClonePolymorphic, so the clone gets a copy of the property rather than the
		// same _value instance.
		return RdEditPropertyItemEditableComboBox(
			values,
			initialValue,
			_value.deepClonePolymorphic(),
			id,
			title,
			binding,
			tooltipText,
			showTooltipIcon
		)
	}
}
