/*
 * Describes one breakpoint variant: a text range given by start and end offsets, its text, a
 * presentation of the containing function, a multi-method flag and the optional document version
 * inherited from the base. The companion marshals these fields, with documentVersion first as a
 * nullable polymorphic value and then the remaining fields in declaration order.
 * readUnknownInstance handles objects whose type id this side does not know. It parses known
 * fields, keeps the remaining bytes and returns a BreakpointVariantModel_Unknown. Equality,
 * hashing and printing cover all six fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

open class BreakpointVariantModel (
    val startOffset: Int,
    val endOffset: Int,
    val text: String,
    val containingFunctionPresentation: String,
    val isMultiMethodBreakpoint: Boolean,
    documentVersion: AbstractDocumentVersion?
) : BreakpointVariantModelBase(documentVersion) {
    
    //companion
    
    companion object : IMarshaller<BreakpointVariantModel>, IAbstractDeclaration<BreakpointVariantModel> {
        override val _type = BreakpointVariantModel::class
        override val id get() = RdId(4839883557191043112)
        
        /**
         * Fields must be read in exactly the order write emits them; reordering one side alone
         * shifts every following value in the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointVariantModel {
            val documentVersion = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion) }
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            val text = buffer.readString()
            val containingFunctionPresentation = buffer.readString()
            val isMultiMethodBreakpoint = buffer.readBool()
            return BreakpointVariantModel(startOffset, endOffset, text, containingFunctionPresentation, isMultiMethodBreakpoint, documentVersion)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointVariantModel)  {
            buffer.writeNullable(value.documentVersion) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeString(value.text)
            buffer.writeString(value.containingFunctionPresentation)
            buffer.writeBool(value.isMultiMethodBreakpoint)
        }
        
        /**
         * size is the declared byte length of the whole object, counted from the current buffer
         * position.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BreakpointVariantModel {
            // The start position is recorded so the leftover length can be computed; for example
            // start 100, size 40 and fields ending at 130 leave 10 raw bytes.
            val objectStartPosition = buffer.position
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            val text = buffer.readString()
            val containingFunctionPresentation = buffer.readString()
            val isMultiMethodBreakpoint = buffer.readBool()
            val documentVersion = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion) }
            // the rest of the object, up to its declared size, is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // Consuming exactly the remaining bytes leaves the buffer at the end of this object,
            // so the next value is read from the right place.
            buffer.readByteArrayRaw(unknownBytes)
            return BreakpointVariantModel_Unknown(startOffset, endOffset, text, containingFunctionPresentation, isMultiMethodBreakpoint, documentVersion, unknownId, unknownBytes)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match means a subclass instance, such as an unknown-type wrapper, never
        // equals a plain BreakpointVariantModel even with identical fields.
        if (other == null || other::class != this::class) return false
        
        other as BreakpointVariantModel
        
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (text != other.text) return false
        if (containingFunctionPresentation != other.containingFunctionPresentation) return false
        if (isMultiMethodBreakpoint != other.isMultiMethodBreakpoint) return false
        if (documentVersion != other.documentVersion) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Each field is folded in with a multiplier of 31 in declaration order, so swapping two
        // equal-typed values such as the offsets changes the hash.
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        __r = __r*31 + text.hashCode()
        __r = __r*31 + containingFunctionPresentation.hashCode()
        __r = __r*31 + isMultiMethodBreakpoint.hashCode()
        // A null documentVersion contributes 0 to the hash.
        __r = __r*31 + if (documentVersion != null) documentVersion.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BreakpointVariantModel (")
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
}
