/*
 * Carries a document identifier together with a text range as an immutable value. The companion
 * marshaller writes both fields to an rd buffer and reads them back, and print renders them
 * indented. Read and write must keep the same field order, document id first and range second, or
 * a peer reading the stream would misparse it.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class ExpandRazorRangeParameters (
    val documentId : com.jetbrains.rd.ide.model.RdDocumentId,
    val range : com.jetbrains.rd.ide.model.RdTextRange
) : IPrintable {
	//companion
	
	companion object : IMarshaller<ExpandRazorRangeParameters> {
		override val _type: KClass<ExpandRazorRangeParameters> = ExpandRazorRangeParameters::class
		
		@Suppress("UNUSED_VARIABLE")
		override val id: RdId get() = RdId(8631702445819352582L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExpandRazorRangeParameters  {
			// The document id is read polymorphically, so its concrete subtype comes from type
			// information in the stream and is then cast; a value that is not an RdDocumentId
			// fails at this cast.
			val documentId = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId.Companion) as RdDocumentId
			val range = RdTextRange.read(ctx, buffer)
			return ExpandRazorRangeParameters(documentId, range)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExpandRazorRangeParameters)  {
			// The id is written polymorphically to match the read, so any RdDocumentId subtype
			// round-trips with its own serializer.
			ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
			RdTextRange.write(ctx, buffer, value.range)
		}
		
		
	}
	//companion
	
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("ExpandRazorRangeParameters (")
		printer.indent {
			print("documentId = "); documentId.print(printer); println()
			print("range = "); range.print(printer); println()
		}
		printer.print(")")
	}
	//pretty print
}
