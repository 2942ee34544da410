/*
 * Represents a base action-call request whose concrete subtype the receiving side did not
 * recognise. It keeps the base fields together with that subtype's id and its leftover bytes. The
 * companion marshaller only writes: it emits the base fields in the order the known subtypes use,
 * then appends the saved bytes so the message can be passed on, while reading through it throws.
 * Equality, hashing and printing look only at the six base fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCallActionRequestBase_Unknown(
	timestampSetModel: ActionTimestampSetModel,
	actionId: String,
	actionPlace: String,
	presentation: PresentationModel,
	inputEventModel: InputEventModel?,
	isInsideCommand: Boolean,
	override val unknownId: RdId,
	val unknownBytes: ByteArray,
) : RdCallActionRequestBase(timestampSetModel, actionId, actionPlace, presentation, inputEventModel, isInsideCommand), IUnknownInstance {
	companion object : IMarshaller<RdCallActionRequestBase_Unknown> {
		override val _type: KClass<RdCallActionRequestBase_Unknown> = RdCallActionRequestBase_Unknown::class
		
		/**
		 * The getter builds a fresh RdId from the constant on each access.
		 */
		override val id: RdId get() = RdId(-7886881102357577102)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCallActionRequestBase_Unknown {
			// Instances are built elsewhere from an id and saved bytes, so reading through this
			// marshaller fails with NotImplementedError.
			throw NotImplementedError("Unknown instances should not be read via serializer")
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCallActionRequestBase_Unknown) {
			// This order must match the order the known subtypes write the base fields, because
			// the saved bytes are appended right after them and a reader decodes the stream by
			// position.
			ActionTimestampSetModel.write(ctx, buffer, value.timestampSetModel)
			buffer.writeString(value.actionId)
			buffer.writeString(value.actionPlace)
			PresentationModel.write(ctx, buffer, value.presentation)
			buffer.writeNullable(value.inputEventModel) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
			buffer.writeBool(value.isInsideCommand)
			// The bytes are written as they stand, so whatever followed the base fields in the
			// received message is reproduced after them.
			buffer.writeByteArrayRaw(value.unknownBytes)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other === null || other::class != this::class) return false
		
		other as RdCallActionRequestBase_Unknown
		
		// unknownId and unknownBytes take no part in the comparison, so two instances that differ
		// only in their saved payload are equal.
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
		var __r = 0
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
		printer.println("RdCallActionRequestBase_Unknown (")
		printer.indent {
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
		val printer = PrettyPrinter().singleLine()
		print(printer)
		return printer.toString()
	}
}
