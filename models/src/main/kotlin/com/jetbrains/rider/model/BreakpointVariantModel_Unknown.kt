package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Keeps the known BreakpointVariantModel fields decoded and keeps the unrecognised subtype's
 * remaining fields as raw bytes with its id.
 */
class BreakpointVariantModel_Unknown(
    startOffset: Int,
    endOffset: Int,
    text: String,
    containingFunctionPresentation: String,
    isMultiMethodBreakpoint: Boolean,
    documentVersion: AbstractDocumentVersion?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BreakpointVariantModel(startOffset, endOffset, text, containingFunctionPresentation, isMultiMethodBreakpoint, documentVersion), IUnknownInstance {

    companion object : IMarshaller<BreakpointVariantModel_Unknown> {
        override val _type: KClass<BreakpointVariantModel_Unknown> = BreakpointVariantModel_Unknown::class
        override val id: RdId get() = RdId(86667695526802595L)

        /**
         * Only readUnknownInstance builds these, because it knows the payload size. A plain read
         * cannot tell where the raw tail ends.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointVariantModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Field order is the wire order: the known fields in declaration order, then the raw tail
         * last. Moving any write corrupts every field after it on the receiving side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointVariantModel_Unknown) {
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeString(value.text)
            buffer.writeString(value.containingFunctionPresentation)
            buffer.writeBool(value.isMultiMethodBreakpoint)
            // documentVersion may be null. writeNullable records whether a value is present, and a
            // present value is written polymorphically so its concrete subtype survives.
            buffer.writeNullable(value.documentVersion) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            // The tail is written back unchanged, so the unknown subtype's own fields reach the
            // receiver intact.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BreakpointVariantModel_Unknown (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("text = "); text.print(printer); println()
            print("containingFunctionPresentation = "); containingFunctionPresentation.print(printer); println()
            print("isMultiMethodBreakpoint = "); isMultiMethodBreakpoint.print(printer); println()
            print("documentVersion = "); documentVersion.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BreakpointVariantModel_Unknown

        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (text != other.text) return false
        if (containingFunctionPresentation != other.containingFunctionPresentation) return false
        if (isMultiMethodBreakpoint != other.isMultiMethodBreakpoint) return false
        if (documentVersion != other.documentVersion) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Covers the known fields but not unknownId or unknownBytes. equals checks all of them, so
     * equal objects still hash alike. A null documentVersion contributes 0.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        __r = __r*31 + text.hashCode()
        __r = __r*31 + containingFunctionPresentation.hashCode()
        __r = __r*31 + isMultiMethodBreakpoint.hashCode()
        __r = __r*31 + (documentVersion?.hashCode() ?: 0)
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
