/*
 * Holds a text range, an optional expression string and an optional display string, with a
 * marshaller that moves them over an rd connection and a printer for diagnostics. write and read
 * handle the fields in one fixed order: range, then expression, then display text. Each nullable
 * string is preceded by a boolean presence flag, so changing one method without the other breaks
 * decoding of everything after the change.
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

data class ResolveExpressionResult (
    val textRange: RdTextRange,
    val expression: String?,
    val displayText: String?
) : IPrintable {
    companion object : IMarshaller<ResolveExpressionResult> {
        override val _type: KClass<ResolveExpressionResult> = ResolveExpressionResult::class
        override val id: RdId get() = RdId(3615585407405249870)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ResolveExpressionResult  {
            // The range goes through RdTextRange's own marshaller rather than a polymorphic read,
            // so its exact type is fixed by this format.
            val textRange = RdTextRange.read(ctx, buffer)
            // A false flag means that no string follows and the field is null. With a true flag,
            // the string is read right after the flag.
            val expression = if (buffer.readBoolean()) buffer.readString() else null
            val displayText = if (buffer.readBoolean()) buffer.readString() else null
            return ResolveExpressionResult(textRange, expression, displayText)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ResolveExpressionResult)  {
            RdTextRange.write(ctx, buffer, value.textRange)
            // Each writeNullable call pairs with one readBoolean check in read, in the same
            // position.
            buffer.writeNullable(value.expression) {buffer.writeString(it)}
            buffer.writeNullable(value.displayText) {buffer.writeString(it)}
        }

    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ResolveExpressionResult (")
        printer.indent {
            print("textRange = "); textRange.print(printer); println()
            print("expression = "); expression.print(printer); println()
            print("displayText = "); displayText.print(printer); println()
        }
        printer.print(")")
    }
}
