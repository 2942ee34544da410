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

class TextControlConstant (
    val textControlId: TextControlId?
) : RdDataConstant() {

    companion object : IMarshaller<TextControlConstant> {
        override val _type: KClass<TextControlConstant> = TextControlConstant::class
        override val id: RdId get() = RdId(-2837469034572315615)

        /**
         * The id is nullable and polymorphic. A null marker comes first, then, if present, the
         * concrete TextControlId subtype resolved through ctx.serializers.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlConstant =
            TextControlConstant(buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) })

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlConstant) {
            buffer.writeNullable(value.textControlId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        return textControlId == (other as TextControlConstant).textControlId
    }

    /**
     * A null id hashes to 0, which keeps two constants with null ids, equal under equals, at the
     * same hash.
     */
    override fun hashCode(): Int = textControlId?.hashCode() ?: 0

    override fun print(printer: PrettyPrinter) {
        printer.println("TextControlConstant (")
        printer.indent {
            print("textControlId = "); textControlId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
