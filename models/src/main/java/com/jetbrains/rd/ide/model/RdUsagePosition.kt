/*
 * Carries one usage location across an rd protocol link: a line and column, two offset pairs and
 * the moniker string of its document. The companion marshaller writes the six ints in a fixed
 * order and then the moniker, and `read` consumes them in that same order. When the context has a
 * "UsagesInternScope" intern root, the moniker is sent as an intern id so that repeated documents
 * need not resend the string. Equality, hashing and pretty-printing all cover all seven fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


/**
 * Because this data class overrides `equals` and `hashCode` itself, Kotlin uses those overrides
 * below instead of generating its own.
 */
data class RdUsagePosition (
	val line: Int,
	val column: Int,
	val occurrenceRangeStartOffset: Int,
	val occurrenceRangeEndOffset: Int,
	val startOffset: Int,
	val endOffset: Int,
	val documentMoniker: String
) : IPrintable {
	
	companion object : IMarshaller<RdUsagePosition> {
		override val _type: KClass<RdUsagePosition> = RdUsagePosition::class
		/**
		 * This fixed id tags the type in the serializer registry, so both ends of the link must
		 * use the same value.
		 */
		override val id: RdId get() = RdId(-317729509515346875)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsagePosition  {
			// The buffer carries no field tags, so these reads must match the order in `write`
			// exactly. Reordering either side misaligns every field after it.
			val line = buffer.readInt()
			val column = buffer.readInt()
			val occurrenceRangeStartOffset = buffer.readInt()
			val occurrenceRangeEndOffset = buffer.readInt()
			val startOffset = buffer.readInt()
			val endOffset = buffer.readInt()
			// Without an intern root, or with an invalid intern id, the moniker is sent as a plain string
			val root = ctx.internRoots["UsagesInternScope"]
			val documentMoniker = if (root == null) {
				buffer.readString()
			} else {
				// Whenever the writer has a root, it always emits an id first, so the reader must
				// consume it before deciding whether a string follows. Both ends must agree on
				// whether the root exists.
				val documentMonikerId = buffer.readInternId()
				if (documentMonikerId.isValid) root.unIntern(documentMonikerId) as String else buffer.readString()
			}
			return RdUsagePosition(line, column, occurrenceRangeStartOffset, occurrenceRangeEndOffset, startOffset, endOffset, documentMoniker)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsagePosition)  {
			buffer.writeInt(value.line)
			buffer.writeInt(value.column)
			buffer.writeInt(value.occurrenceRangeStartOffset)
			buffer.writeInt(value.occurrenceRangeEndOffset)
			buffer.writeInt(value.startOffset)
			buffer.writeInt(value.endOffset)
			val documentMonikerValue = value.documentMoniker
			val root = ctx.internRoots["UsagesInternScope"]
			if (root == null) {
				buffer.writeString(documentMonikerValue)
			} else {
				// When `intern` returns an invalid id, the full string is written right after that
				// id, which is the case the reader's fallback handles.
				val internIdValue = root.intern(documentMonikerValue)
				buffer.writeInternId(internIdValue)
				if (!internIdValue.isValid) buffer.writeString(documentMonikerValue)
			}
		}
		
		
	}
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as RdUsagePosition
		if (line != other.line) return false
		if (column != other.column) return false
		if (occurrenceRangeStartOffset != other.occurrenceRangeStartOffset) return false
		if (occurrenceRangeEndOffset != other.occurrenceRangeEndOffset) return false
		if (startOffset != other.startOffset) return false
		if (endOffset != other.endOffset) return false
		if (documentMoniker != other.documentMoniker) return false
		
		return true
	}
	override fun hashCode(): Int  {
		var result = 0
		result = result*31 + line.hashCode()
		result = result*31 + column.hashCode()
		result = result*31 + occurrenceRangeStartOffset.hashCode()
		result = result*31 + occurrenceRangeEndOffset.hashCode()
		result = result*31 + startOffset.hashCode()
		result = result*31 + endOffset.hashCode()
		result = result*31 + documentMoniker.hashCode()
		return result
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdUsagePosition (")
		// Each field goes on its own indented line, and the closing parenthesis is printed back at
		// the outer level.
		printer.indent {
			print("line = "); line.print(printer); println()
			print("column = "); column.print(printer); println()
			print("occurrenceRangeStartOffset = "); occurrenceRangeStartOffset.print(printer); println()
			print("occurrenceRangeEndOffset = "); occurrenceRangeEndOffset.print(printer); println()
			print("startOffset = "); startOffset.print(printer); println()
			print("endOffset = "); endOffset.print(printer); println()
			print("documentMoniker = "); documentMoniker.print(printer); println()
		}
		printer.print(")")
	}
}
