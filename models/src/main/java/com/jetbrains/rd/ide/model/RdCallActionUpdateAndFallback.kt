/*
 * Carries a request to update an action and run its fallback, adding a frontend-side action id to
 * the fields inherited from the base action-call request. The companion marshaller handles the
 * inherited fields first, in the base order, and the frontend id last. Read must consume exactly
 * what write produced, so the two methods have to change together. Equality, hashing and printing
 * cover all seven fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCallActionUpdateAndFallback (
	val frontendActionId: String,
	timestampSetModel: ActionTimestampSetModel,
	actionId: String,
	actionPlace: String,
	presentation: PresentationModel,
	inputEventModel: InputEventModel?,
	isInsideCommand: Boolean,
) : RdCallActionRequestBase(timestampSetModel, actionId, actionPlace, presentation, inputEventModel, isInsideCommand)
 {
	//companion
	
	companion object : IMarshaller<RdCallActionUpdateAndFallback> {
		override val _type: KClass<RdCallActionUpdateAndFallback> = RdCallActionUpdateAndFallback::class
		
		/**
		 * The getter builds a fresh RdId from the constant on each access.
		 */
		override val id: RdId get() = RdId(-1698341289193929577)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCallActionUpdateAndFallback  {
			val timestampSetModel = ActionTimestampSetModel.read(ctx, buffer)
			val actionId = buffer.readString()
			val actionPlace = buffer.readString()
			val presentation = PresentationModel.read(ctx, buffer)
			// A null flag precedes the value, and when the value is present it is read
			// polymorphically, so its concrete InputEventModel subtype comes from the stream.
			val inputEventModel = buffer.readNullable { ctx.serializers.readPolymorphic<InputEventModel>(ctx, buffer, InputEventModel) }
			val isInsideCommand = buffer.readBool()
			// Read last because write emits it last, and moving it would misalign every read that
			// follows.
			val frontendActionId = buffer.readString()
			// Arguments are reordered here to fit the constructor, which takes frontendActionId
			// first.
			return RdCallActionUpdateAndFallback(frontendActionId, timestampSetModel, actionId, actionPlace, presentation, inputEventModel, isInsideCommand)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCallActionUpdateAndFallback)  {
			ActionTimestampSetModel.write(ctx, buffer, value.timestampSetModel)
			buffer.writeString(value.actionId)
			buffer.writeString(value.actionPlace)
			PresentationModel.write(ctx, buffer, value.presentation)
			// Nullable and polymorphic, mirroring the read, so the subtype's own marshaller is
			// chosen for the value.
			buffer.writeNullable(value.inputEventModel) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
			buffer.writeBool(value.isInsideCommand)
			buffer.writeString(value.frontendActionId)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Comparing runtime classes rather than using an is check keeps an instance of another
		// class from counting as equal.
		if (other === null || other::class != this::class) return false
		
		other as RdCallActionUpdateAndFallback
		
		if (frontendActionId != other.frontendActionId) return false
		if (timestampSetModel != other.timestampSetModel) return false
		if (actionId != other.actionId) return false
		if (actionPlace != other.actionPlace) return false
		if (presentation != other.presentation) return false
		if (inputEventModel != other.inputEventModel) return false
		if (isInsideCommand != other.isInsideCommand) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int {
		// Each field is folded in with factor 31 in declaration order, wrapping on Int overflow.
		// For example, if the first six fields give r, the last step yields r*31 + 1231 when
		// isInsideCommand is true and r*31 + 1237 when it is false.
		var __r = 0
		__r = __r*31 + frontendActionId.hashCode()
		__r = __r*31 + timestampSetModel.hashCode()
		__r = __r*31 + actionId.hashCode()
		__r = __r*31 + actionPlace.hashCode()
		__r = __r*31 + presentation.hashCode()
		__r = __r*31 + (inputEventModel?.hashCode() ?: 0)
		__r = __r*31 + isInsideCommand.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("RdCallActionUpdateAndFallback (")
		printer.indent {
			print("frontendActionId = "); frontendActionId.print(printer); println()
			print("timestampSetModel = "); timestampSetModel.print(printer); println()
			print("actionId = "); actionId.print(printer); println()
			print("actionPlace = "); actionPlace.print(printer); println()
			print("presentation = "); presentation.print(printer); println()
			print("inputEventModel = "); inputEventModel.print(printer); println()
			print("isInsideCommand = "); isInsideCommand.print(printer); println()
		}
		printer.print(")")
	}
	override fun toString(): String {
		// singleLine makes the indented print output collapse onto one line for toString.
		val printer = PrettyPrinter().singleLine()
		print(printer)
		return printer.toString()
	}
}
