/*
 * Describes one element shown in an implementation view: an id, texts, an optional icon, an
 * optional document and three offsets. Its companion marshaller writes the fields in declaration
 * order, and read takes them back in that same order. Optional fields go through nullable
 * wrappers, and the icon and document go through the context's polymorphic serializers. equals and
 * hashCode compare every field, and print lists each one on its own indented line.
 */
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
 * Although this is declared as a data class, equals and hashCode are overridden below and spell
 * out the comparison of all nine fields explicitly.
 */
data class ImplementationViewElementModel (
    val id: Int,
    val name: String?,
    val presentableText: String,
    val locationText: String?,
    val locationIcon: IconModel?,
    val containingFile: RdDocumentId?,
    val startOffset: Int,
    val endOffset: Int,
    val navigationOffset: Int
) : IPrintable
{
    //companion
    
    companion object : IMarshaller<ImplementationViewElementModel> {
        override val _type: KClass<ImplementationViewElementModel> = ImplementationViewElementModel::class
        override val id: RdId get() = RdId(-609712004114522729)

        @Suppress("UNCHECKED_CAST")override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImplementationViewElementModel  {
            val id = buffer.readInt()
            // Every nullable field goes through readNullable to match the writeNullable wrapper on
            // the write side. Reading it as a plain value would shift every later field.
            val name = buffer.readNullable{ buffer.readString() }
            val presentableText = buffer.readString()
            val locationText = buffer.readNullable{ buffer.readString() }
            // The concrete IconModel subtype, for example ImageSourceIconModel, is resolved by
            // ctx.serializers from what writePolymorphic recorded, then cast back to the declared
            // type.
            val locationIcon = buffer.readNullable{ ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
            val containingFile = buffer.readNullable{ ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId) as RdDocumentId }
            // Offsets are plain ints; no relation between the start, end and navigation offsets is
            // checked here.
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            val navigationOffset = buffer.readInt()
            return ImplementationViewElementModel(id, name, presentableText, locationText, locationIcon, containingFile, startOffset, endOffset, navigationOffset)
        }

        /**
         * Field order here defines the wire layout, so adding or reordering a field means changing
         * read in exactly the same way.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImplementationViewElementModel)  {
            buffer.writeInt(value.id)
            buffer.writeNullable(value.name) { buffer.writeString(it) }
            buffer.writeString(value.presentableText)
            buffer.writeNullable(value.locationText) { buffer.writeString(it) }
            buffer.writeNullable(value.locationIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.containingFile) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeInt(value.navigationOffset)
        }

        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ImplementationViewElementModel
        
        if (id != other.id) return false
        if (name != other.name) return false
        if (presentableText != other.presentableText) return false
        if (locationText != other.locationText) return false
        // locationIcon and containingFile compare through their own equals; for an
        // ImageSourceIconModel that means both string ids must match.
        if (locationIcon != other.locationIcon) return false
        if (containingFile != other.containingFile) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (navigationOffset != other.navigationOffset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r * 31 + id.hashCode()
        // A null field contributes 0, so name = null turns this step into __r * 31 + 0.
        __r = __r * 31 + if (name != null) name.hashCode() else 0
        __r = __r * 31 + presentableText.hashCode()
        __r = __r * 31 + if (locationText != null) locationText.hashCode() else 0
        __r = __r * 31 + if (locationIcon != null) locationIcon.hashCode() else 0
        __r = __r * 31 + if (containingFile != null) containingFile.hashCode() else 0
        __r = __r * 31 + startOffset.hashCode()
        __r = __r * 31 + endOffset.hashCode()
        __r = __r * 31 + navigationOffset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ImplementationViewElementModel (")
        // Every field, including null ones, gets its own line in declaration order, one indent
        // level deeper than the header.
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("presentableText = "); presentableText.print(printer); println()
            print("locationText = "); locationText.print(printer); println()
            print("locationIcon = "); locationIcon.print(printer); println()
            print("containingFile = "); containingFile.print(printer); println()
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("navigationOffset = "); navigationOffset.print(printer); println()
        }
        printer.print(")")
    }
}
