/*
 * Defines the bindable rd model for one usage target. It has a fixed index, name and optional
 * icon, plus a reactive optional boolean `isValid` that is shared across the protocol once the
 * target is bound. The marshaller writes the target's rdid before its fields, and `read` restores
 * that id with `withId` so that the rebuilt object matches the same protocol entity. `isValid` is
 * registered as a bindable child, so binding the target also binds the property. The public
 * constructor makes a fresh empty property, while `read` and `deepClone` go through the private
 * one.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


class RdUsageTarget private constructor(
	val index: Int,
	val name: String,
	private val _isValid: RdOptionalProperty<Boolean>,
	val icon: IconModel?
) : RdBindableBase() {
	
	companion object : IMarshaller<RdUsageTarget> {
		override val _type: KClass<RdUsageTarget> = RdUsageTarget::class
		override val id: RdId get() = RdId(-3820207908512093267)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageTarget  {
			val id = RdId.read(buffer)
			val index = buffer.readInt()
			val name = buffer.readString()
			// The property is read with its own id and whatever value it currently holds, and
			// `write` stores it the same way.
			val isValid = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
			// A null flag comes first. When an icon is present, its concrete `IconModel` subtype
			// is resolved through the registered serializers.
			val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
			return RdUsageTarget(index, name, isValid, icon).withId(id)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageTarget)  {
			value.rdid.write(buffer)
			buffer.writeInt(value.index)
			buffer.writeString(value.name)
			RdOptionalProperty.write(ctx, buffer, value._isValid)
			buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
		}
		
		
	}
	/**
	 * Callers get the `IOptProperty` view, while the concrete `RdOptionalProperty` stays private
	 * for marshalling and cloning.
	 */
	val isValid: IOptProperty<Boolean> get() = _isValid
	init {
		_isValid.optimizeNested = true
		bindableChildren.add("isValid" to _isValid)
	}
	constructor(
		index: Int,
		name: String,
		icon: IconModel?
	) : this(
		index,
		name,
		RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
		icon
	)
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdUsageTarget (")
		printer.indent {
			print("index = "); index.print(printer); println()
			print("name = "); name.print(printer); println()
			print("isValid = "); _isValid.print(printer); println()
			print("icon = "); icon.print(printer); println()
		}
		printer.print(")")
	}
	/**
	 * `isValid` gets a polymorphic deep clone, while the icon reference is passed on as is.
	 */
	override fun deepClone(): RdUsageTarget   {
		return RdUsageTarget(
			index,
			name,
			_isValid.deepClonePolymorphic(),
			icon
		)
	}
}
