/*
 * Wraps a single document id so it can be passed as a protocol argument, with a marshaller and
 * pretty-printer shaped like the other models in this package. The id is written and read
 * polymorphically, so its concrete RdDocumentId subtype survives the round trip. No presence flag
 * precedes it because the field is non-null.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class ResolveInDocumentPossibleArg (
    val documentId: RdDocumentId
) : IPrintable {
    companion object : IMarshaller<ResolveInDocumentPossibleArg> {
        override val _type: KClass<ResolveInDocumentPossibleArg> = ResolveInDocumentPossibleArg::class
        /**
         * The getter builds a new RdId on each access. Both ends must agree on this value.
         */
        override val id: RdId get() = RdId(-218026467425707828)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ResolveInDocumentPossibleArg  {
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            return ResolveInDocumentPossibleArg(documentId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ResolveInDocumentPossibleArg)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
        }

    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ResolveInDocumentPossibleArg (")
        printer.indent {
            // For example, the printed form is "ResolveInDocumentPossibleArg (", one indented
            // documentId line, then ")".
            print("documentId = "); documentId.print(printer); println()
        }
        printer.print(")")
    }
}
