package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The frontend's request for a composite of a file, by its id (and the backend's URL of it, when known).
 */
data class RequestCompositeQuery(
    val fileId: RdFileId,
    val fileUrl: String?
) : IPrintable {

    /**
     * Part of a data class, so equals and hashCode come from fileId and fileUrl.
     */
    companion object : IMarshaller<RequestCompositeQuery> {
        override val _type: KClass<RequestCompositeQuery> = RequestCompositeQuery::class
        override val id: RdId get() = RdId(3412871140366021385L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RequestCompositeQuery {
            // fileId is read polymorphically, so whichever RdFileId subtype was written comes back
            // as that subtype.
            val fileId = ctx.serializers.readPolymorphic(ctx, buffer, RdFileId)
            // fileUrl may be null. readNullable and writeNullable carry the null across, and read
            // and write must keep this order.
            val fileUrl = buffer.readNullable { buffer.readString() }
            return RequestCompositeQuery(fileId, fileUrl)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RequestCompositeQuery) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
            buffer.writeNullable(value.fileUrl) { buffer.writeString(it) }
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RequestCompositeQuery (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
            print("fileUrl = "); fileUrl.print(printer); println()
        }
        printer.print(")")
    }
}
