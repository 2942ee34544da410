/*
 * Holds a document id and offset, a set of ExpressionEvaluationMode values, and an optional second
 * document id with its own offset, so they can be sent over an rd protocol connection. The
 * companion marshaller writes the five fields in declaration order, and read consumes them in
 * exactly that order, so the two methods must always be changed together. print renders the same
 * fields as an indented block for diagnostics.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnumSet
import com.jetbrains.rd.framework.writeEnumSet
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.EnumSet
import kotlin.reflect.KClass

data class ResolveExpressionArgs (
    val documentId: RdDocumentId,
    val offset: Int,
    val evaluationMode: EnumSet<ExpressionEvaluationMode>,
    val evaluationPointDocumentId: RdDocumentId?,
    val evaluationPointOffset: Int
) : IPrintable {
    companion object : IMarshaller<ResolveExpressionArgs> {
        override val _type: KClass<ResolveExpressionArgs> = ResolveExpressionArgs::class
        /**
         * The getter builds a new RdId on each access, and both sides of the connection must use
         * the same value for this type to be matched.
         */
        override val id: RdId get() = RdId(-7578406164108577202)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ResolveExpressionArgs  {
            // The id is read polymorphically, so the concrete RdDocumentId subtype that the sender
            // wrote is restored, not only the base type.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            val offset = buffer.readInt()
            val evaluationMode = buffer.readEnumSet<ExpressionEvaluationMode>()
            val evaluationPointDocumentId = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId) else null
            // This offset is in the stream even when the id before it is null. A null id still
            // costs the flag plus one Int.
            val evaluationPointOffset = buffer.readInt()
            return ResolveExpressionArgs(documentId, offset, evaluationMode, evaluationPointDocumentId, evaluationPointOffset)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ResolveExpressionArgs)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            buffer.writeInt(value.offset)
            buffer.writeEnumSet(value.evaluationMode)
            buffer.writeNullable(value.evaluationPointDocumentId) {ctx.serializers.writePolymorphic(ctx, buffer, it)}
            buffer.writeInt(value.evaluationPointOffset)
        }

    }
    /**
     * The output is "ResolveExpressionArgs (", then one indented "name = value" line per field,
     * then ")".
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ResolveExpressionArgs (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("evaluationMode = "); evaluationMode.print(printer); println()
            print("evaluationPointDocumentId = "); evaluationPointDocumentId.print(printer); println()
            print("evaluationPointOffset = "); evaluationPointOffset.print(printer); println()
        }
        printer.print(")")
    }
}
