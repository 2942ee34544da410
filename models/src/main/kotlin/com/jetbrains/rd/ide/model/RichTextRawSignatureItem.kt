package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A signature of parameter info as rich text lines, with an optional description under it.
 */
class RichTextRawSignatureItem (
    val signature: RichAttributedTextBlockModel,
    val description: RichAttributedTextBlockModel?,
    currentArgumentIdx: Int,
    isDeprecated: Boolean,
    isDisabled: Boolean,
) : SignatureItemModel(currentArgumentIdx, isDeprecated, isDisabled) {
    /**
     * On the wire, the inherited fields come before signature and description.
     */
    companion object : IMarshaller<RichTextRawSignatureItem> {
        override val _type: KClass<RichTextRawSignatureItem> = RichTextRawSignatureItem::class
        override val id: RdId get() = RdId(3831234758461842975L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichTextRawSignatureItem  {
            // The base fields come first here, even though the constructor takes them last. write
            // must keep the same order.
            val currentArgumentIdx = buffer.readInt()
            val isDeprecated = buffer.readBool()
            val isDisabled = buffer.readBool()
            val signature = RichAttributedTextBlockModel.read(ctx, buffer)
            // A boolean flag says whether a description follows. false yields null and nothing
            // more is read.
            val description = if (buffer.readBool()) RichAttributedTextBlockModel.read(ctx, buffer) else null
            return RichTextRawSignatureItem(signature, description, currentArgumentIdx, isDeprecated, isDisabled)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichTextRawSignatureItem)  {
            buffer.writeInt(value.currentArgumentIdx)
            buffer.writeBool(value.isDeprecated)
            buffer.writeBool(value.isDisabled)
            RichAttributedTextBlockModel.write(ctx, buffer, value.signature)
            // The flag is always written, and the description body only when it is non-null.
            buffer.writeBool(value.description != null)
            value.description?.let { RichAttributedTextBlockModel.write(ctx, buffer, it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The classes must match exactly, so a subclass never equals this item.
        if (other == null || other::class != this::class) return false
        other as RichTextRawSignatureItem
        // Compares both own fields and the three inherited ones.
        return signature == other.signature && description == other.description && currentArgumentIdx == other.currentArgumentIdx &&
            isDeprecated == other.isDeprecated && isDisabled == other.isDisabled
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + signature.hashCode()
        // A null description contributes 0 to the hash.
        __r = __r*31 + description.hashCode()
        __r = __r*31 + currentArgumentIdx.hashCode()
        __r = __r*31 + isDeprecated.hashCode()
        __r = __r*31 + isDisabled.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RichTextRawSignatureItem (")
        printer.indent {
            print("signature = "); signature.print(printer); println()
            print("description = "); description.print(printer); println()
            print("currentArgumentIdx = "); currentArgumentIdx.print(printer); println()
            print("isDeprecated = "); isDeprecated.print(printer); println()
            print("isDisabled = "); isDisabled.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
