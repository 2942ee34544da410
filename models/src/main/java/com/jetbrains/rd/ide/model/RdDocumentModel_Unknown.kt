/*
 * Stands for a document model whose concrete type was unknown when read, keeping its type id and
 * unparsed tail bytes so it can be written back unchanged. Its marshaller writes the shared fields
 * in exactly the order RdDocumentModel.readUnknownInstance reads them, then appends the saved
 * bytes. Reading through this marshaller always throws, so instances come from readUnknownInstance
 * or the constructors. The secondary constructor supplies a new empty polymorphic map, while print
 * and deepClone cover the typed fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDocumentModel_Unknown (
    _textControls : RdMap<TextControlId, TextControlModel>,
    extensions : List<DocumentExtension>,
    creationSide : CreationSide,
    isWriteThreadOnly: Boolean = true,
    uniqueId: String,
    override val unknownId : RdId,
    val unknownBytes : ByteArray
) : RdDocumentModel (
    _textControls,
    extensions,
    creationSide,
    isWriteThreadOnly,
    uniqueId
), IUnknownInstance {
    //companion

    companion object : IMarshaller<RdDocumentModel_Unknown> {
        override val id get() = RdId(3897225525225969428)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDocumentModel_Unknown) {
            // The id goes first to mirror RdId.read at the start of readUnknownInstance, and each
            // following write pairs with the read at the same position there.
            value.rdid.write(buffer)
            RdMap.write(ctx, buffer, value._textControls)
            // The list is written as an int count followed by each element serialized
            // polymorphically, which is the layout readList consumes on the other side.
            buffer.writeInt(value.extensions.size); for (v in value.extensions) ctx.serializers.writePolymorphic(ctx, buffer, v)
            // CreationSide is encoded as its ordinal, so reordering its constants changes what a
            // stored or received value means.
            buffer.writeInt(value.creationSide.ordinal)
            buffer.writeBool(value.isWriteThreadOnly)
            buffer.writeString(value.uniqueId)
            // The tail bytes are written with no length prefix, so a reader can find their end
            // only from the enclosing declared size.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDocumentModel_Unknown  {
            // This throws NotImplementedError on every call.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override val _type: KClass<RdDocumentModel_Unknown> = RdDocumentModel_Unknown::class
    }
    //secondary constructor
    internal constructor(
        extensions : List<DocumentExtension>,
        creationSide : CreationSide,
        isWriteThreadOnly: Boolean = true,
        uniqueId: String,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        RdMap<TextControlId, TextControlModel>(AbstractPolymorphic(TextControlId), AbstractPolymorphic(TextControlModel)),
        extensions,
        creationSide,
        isWriteThreadOnly,
        uniqueId,
        unknownId,
        unknownBytes
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDocumentModel_Unknown (")
        printer.indent {
            print("textControls = "); _textControls.print(printer); println()
            // Only the typed fields are printed; unknownId and unknownBytes do not appear in the
            // output.
            print("extensions = "); extensions.print(printer); println()
            print("creationSide = "); creationSide.print(printer); println()
            print("isWriteThreadOnly = "); isWriteThreadOnly.print(printer); println()
            print("uniqueId = "); uniqueId.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDocumentModel_Unknown   {
        // The map and extensions are cloned deeply, but the same unknownBytes array instance is
        // passed to the clone, so the two share it.
        return RdDocumentModel_Unknown(
            _textControls.deepClonePolymorphic(),
            extensions.deepClonePolymorphic(),
            creationSide,
            isWriteThreadOnly,
            uniqueId,
            unknownId,
            unknownBytes
        )
    }
}
