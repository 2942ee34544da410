/*
 * Wraps an optional text range and marshals it to an rd buffer, using a presence flag so that a
 * null range survives the round trip; print shows the range or null.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ExpandRazorRangeResult (
    val range : com.jetbrains.rd.ide.model.RdTextRange?
) : IPrintable {
	//companion
	
	companion object : IMarshaller<ExpandRazorRangeResult> {
		override val _type: KClass<ExpandRazorRangeResult> = ExpandRazorRangeResult::class
		
		@Suppress("UNUSED_VARIABLE")
		override val id: RdId get() = RdId(-3574562781121525191L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExpandRazorRangeResult  {
			// A false flag yields null without reading anything further, so a true flag must be
			// followed by exactly one encoded range, matching what write emits.
			val range = if (buffer.readBoolean()) RdTextRange.read(ctx, buffer) else null
			return ExpandRazorRangeResult(range)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExpandRazorRangeResult)  {
			// writeNullable emits the flag that read checks first; with a null range nothing
			// follows the flag.
			buffer.writeNullable(value.range) { RdTextRange.write(ctx, buffer, it) }
		}
		
		
	}
	//companion
	
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("ExpandRazorRangeResult (")
		printer.indent {
			print("range = "); range.print(printer); println()
		}
		printer.print(")")
	}
	//pretty print
}
