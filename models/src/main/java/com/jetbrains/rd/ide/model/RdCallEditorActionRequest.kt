/*
 * Describes a request to run an editor action, named by an action id, against a given text
 * control, optionally carrying a speculative patch. The companion marshaller writes the action id,
 * then the editor id polymorphically, then the optional patch, and reads them back in that same
 * order. Equality, hashing and printing cover the same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCallEditorActionRequest(
	val actionId: String,
	val editorId: TextControlId,
	val speculativePatch: RdPatch?,
) : RdRequest (
)
 {
	//companion
	
	companion object : IMarshaller<RdCallEditorActionRequest> {
		override val _type: KClass<RdCallEditorActionRequest> = RdCallEditorActionRequest::class
		
		/**
		 * The getter builds a fresh RdId from the constant on each access.
		 */
		override val id: RdId get() = RdId(-447809756482270103)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCallEditorActionRequest  {
			val actionId = buffer.readString()
			// This is a polymorphic read, so the concrete TextControlId subtype is determined by
			// data in the stream rather than fixed here.
			val editorId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
			// The patch is optional: a presence flag is read first, and RdPatch.read runs only
			// when the flag is set.
			val speculativePatch = buffer.readNullable { RdPatch.read(ctx, buffer) }
			return RdCallEditorActionRequest(actionId, editorId, speculativePatch)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCallEditorActionRequest)  {
			buffer.writeString(value.actionId)
			ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
			// Writes the presence flag that read expects before the patch body.
			buffer.writeNullable(value.speculativePatch) { RdPatch.write(ctx, buffer, it) }
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other === null || other::class != this::class) return false
		
		other as RdCallEditorActionRequest
		
		if (actionId != other.actionId) return false
		if (editorId != other.editorId) return false
		if (speculativePatch != other.speculativePatch) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int {
		// With speculativePatch null the last step adds 0, so the result is (h(actionId)*31 +
		// h(editorId))*31, starting from zero and wrapping on overflow.
		var __r = 0
		__r = __r*31 + actionId.hashCode()
		__r = __r*31 + editorId.hashCode()
		__r = __r*31 + (speculativePatch?.hashCode() ?: 0)
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("RdCallEditorActionRequest (")
		printer.indent {
			print("actionId = "); actionId.print(printer); println()
			print("editorId = "); editorId.print(printer); println()
			print("speculativePatch = "); speculativePatch.print(printer); println()
		}
		printer.print(")")
	}
	override fun toString(): String {
		// singleLine collapses the multi-line print layout onto one line for toString.
		val printer = PrettyPrinter().singleLine()
		print(printer)
		return printer.toString()
	}
}
