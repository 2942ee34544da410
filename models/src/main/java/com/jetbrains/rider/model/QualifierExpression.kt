/*
 * Describes a qualifier expression by its text, its RdTextRange and the GenericType after it, and
 * serializes it over rd. write emits the string first, then hands the range and the type to their
 * own marshallers. read consumes them in that same order, so a change to one method must be
 * mirrored in the other. print nests the range and type output inside this object's indented
 * block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class QualifierExpression (
    val text: String,
    val textRange: RdTextRange,
    val typeAfter: GenericType
) : IPrintable {
    
    companion object : IMarshaller<QualifierExpression> {
        override val _type: KClass<QualifierExpression> = QualifierExpression::class
        override val id: RdId = RdId(4094214287828239311)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): QualifierExpression  {
            val text = buffer.readString()
            // Nested values are read through their companion marshallers, so their wire layout is
            // defined there and not here.
            val textRange = RdTextRange.read(ctx, buffer)
            val typeAfter = GenericType.read(ctx, buffer)
            return QualifierExpression(text, textRange, typeAfter)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: QualifierExpression)  {
            buffer.writeString(value.text)
            RdTextRange.write(ctx, buffer, value.textRange)
            GenericType.write(ctx, buffer, value.typeAfter)
        }
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("QualifierExpression (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("textRange = "); textRange.print(printer); println()
            print("typeAfter = "); typeAfter.print(printer); println()
        }
        printer.print(")")
    }
}
