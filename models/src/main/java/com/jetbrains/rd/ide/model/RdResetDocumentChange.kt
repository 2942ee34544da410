/*
 * Carries a document change whose payload is a text string, alongside the document id, new and old
 * versions and a unique id held by RdDocumentChangeBase. The companion marshaller writes the
 * fields in a fixed wire order and reads them back in that same order: documentId polymorphically,
 * newVersion, oldVersion, uniqueId, then text. Equality and hashing cover all five fields, and
 * toString reuses print with a single-line PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only text is declared here; the other four values pass to RdDocumentChangeBase, and equals,
 * hashCode, print and write read them back through that base.
 */
class RdResetDocumentChange (
	val text: String,
	documentId: RdDocumentId,
	newVersion: RdDocumentVersion,
	oldVersion: RdDocumentVersion,
	uniqueId: String
) : RdDocumentChangeBase(
	documentId,
	newVersion,
	oldVersion,
	uniqueId
) {
	
	companion object : IMarshaller<RdResetDocumentChange> {
		override val _type: KClass<RdResetDocumentChange> = RdResetDocumentChange::class
		
		override val id: RdId = RdId(5495804829715613173)
		
		@Suppress("LocalVariableName")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdResetDocumentChange  {
			// documentId is read polymorphically, so its concrete subtype is resolved from the
			// stream; the cast throws ClassCastException if the result is not an RdDocumentId.
			val documentId = (ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId) as RdDocumentId)
			val newVersion = RdDocumentVersion.read(ctx, buffer)
			val oldVersion = RdDocumentVersion.read(ctx, buffer)
			// uniqueId comes before text on the wire even though text is the first constructor
			// argument; this order must stay identical to write.
			val uniqueId = buffer.readString()
			val text = buffer.readString()
			return RdResetDocumentChange(text, documentId, newVersion, oldVersion, uniqueId)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdResetDocumentChange)  {
			ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
			RdDocumentVersion.write(ctx, buffer, value.newVersion)
			RdDocumentVersion.write(ctx, buffer, value.oldVersion)
			buffer.writeString(value.uniqueId)
			buffer.writeString(value.text)
		}
		
		
	}
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// Comparing runtime classes means an instance of a different class never equals this one,
		// even when every field matches.
		if (other == null || other::class != this::class) return false
		
		other as RdResetDocumentChange
		
		if (text != other.text) return false
		if (documentId != other.documentId) return false
		if (newVersion != other.newVersion) return false
		if (oldVersion != other.oldVersion) return false
		if (uniqueId != other.uniqueId) return false
		
		return true
	}
	override fun hashCode(): Int  {
		// Folds the same five fields as equals with a multiplier of 31, so equal changes always
		// hash equally.
		var __r = 0
		__r = __r*31 + text.hashCode()
		__r = __r*31 + documentId.hashCode()
		__r = __r*31 + newVersion.hashCode()
		__r = __r*31 + oldVersion.hashCode()
		__r = __r*31 + uniqueId.hashCode()
		return __r
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdResetDocumentChange (")
		printer.indent {
			print("text = "); text.print(printer); println()
			print("documentId = "); documentId.print(printer); println()
			print("newVersion = "); newVersion.print(printer); println()
			print("oldVersion = "); oldVersion.print(printer); println()
			print("uniqueId = "); uniqueId.print(printer); println()
		}
		printer.print(")")
	}
	override fun toString(): String {
		val printer = PrettyPrinter().singleLine()
		print(printer)
		return printer.toString()
	}
}
