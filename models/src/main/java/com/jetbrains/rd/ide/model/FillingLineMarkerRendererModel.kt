/*
 * Describes a line marker renderer built from a text attributes key, an optional icon, an optional
 * maximum width and a renderer id that is handed to the base class. The companion marshaller
 * writes the renderer id and the attributes key through the "Protocol" intern root, then the icon
 * and the width, each behind a presence flag. read must consume the fields in exactly the order
 * write produces them. equals and hashCode cover all four fields, and print and toString render
 * them for debugging.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FillingLineMarkerRendererModel (
    val rendererTextAttributesKey: TextAttributesKeyModel,
    val icon: IconModel?,
    val maxWidth: Int?,
    rendererId: String
) : LineMarkerRendererModel(rendererId) {
    companion object : IMarshaller<FillingLineMarkerRendererModel> {
        override val _type: KClass<FillingLineMarkerRendererModel> = FillingLineMarkerRendererModel::class
        /**
         * Fixed identifier for this marshaller, so both sides of the protocol must agree on this
         * value.
         */
        override val id: RdId get() = RdId(-6882790188735605780)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FillingLineMarkerRendererModel  {
            // rendererId and the attributes key go through the "Protocol" intern root when one is registered
            val rendererId = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            val rendererTextAttributesKey = ctx.readInterned(buffer, "Protocol") { _, _ -> ctx.serializers.readPolymorphic<TextAttributesKeyModel>(ctx, buffer, TextAttributesKeyModel) }
            // The leading boolean is the presence flag that writeNullable emits in write: false
            // means the icon is null and no icon bytes follow.
            val icon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) else null
            val maxWidth = if (buffer.readBoolean()) buffer.readInt() else null
            // Arguments are reordered here because rendererId is read first but goes last to the
            // constructor, which forwards it to LineMarkerRendererModel.
            return FillingLineMarkerRendererModel(rendererTextAttributesKey, icon, maxWidth,  rendererId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FillingLineMarkerRendererModel)  {
            ctx.writeInterned(buffer, value.rendererId, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
            // The interned key is written polymorphically, so the reader uses readPolymorphic with
            // the TextAttributesKeyModel marshaller to rebuild the concrete subtype.
            ctx.writeInterned(buffer, value.rendererTextAttributesKey, "Protocol") { _, _, internedValue -> ctx.serializers.writePolymorphic(ctx, buffer, internedValue) }
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it)  }
            buffer.writeNullable(value.maxWidth) { buffer.writeInt(it)  }
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and also any subclass instance, so equality never
        // holds across different classes.
        if (other?.javaClass != javaClass) return false
        
        other as FillingLineMarkerRendererModel
        
        if (rendererTextAttributesKey != other.rendererTextAttributesKey) return false
        if (icon != other.icon) return false
        if (maxWidth != other.maxWidth) return false
        if (rendererId != other.rendererId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields with multiplier 31 in declaration order, and a null icon or width adds
        // 0, so for example two models differing only in a null versus absent width cannot differ
        // here.
        var __r = 0
        __r = __r*31 + rendererTextAttributesKey.hashCode()
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + if (maxWidth != null) maxWidth.hashCode() else 0
        __r = __r*31 + rendererId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FillingLineMarkerRendererModel (")
        printer.indent {
            print("rendererTextAttributesKey = "); rendererTextAttributesKey.print(printer); println()
            // The print extension is called even when icon or maxWidth is null, so absent values
            // still appear as their own line in the output.
            print("icon = "); icon.print(printer); println()
            print("maxWidth = "); maxWidth.print(printer); println()
            print("rendererId = "); rendererId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Reuses print with a single-line printer, so toString always matches the pretty-printed field
     * order.
     */
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
