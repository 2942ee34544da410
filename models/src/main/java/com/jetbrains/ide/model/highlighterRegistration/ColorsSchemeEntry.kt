/*
 * Carries one colors-scheme entry over the rd protocol: a text attributes key, an inherited flag
 * and optional text attributes. The companion marshaller writes these in a fixed order, and read
 * mirrors that order exactly. The key may be sent as an intern id against the "Protocol" intern
 * root. The attributes skip polymorphic dispatch and go straight through IdeaTextAttributes' own
 * read and write. equals, hashCode and print use all three fields.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ColorsSchemeEntry (
    val textAttributesKey: TextAttributesKeyModel,
    val isInherited: Boolean,
    val attributes: IdeaTextAttributes?
) : IPrintable {
    
    companion object : IMarshaller<ColorsSchemeEntry> {
        override val _type: KClass<ColorsSchemeEntry> = ColorsSchemeEntry::class
        override val id: RdId get() = RdId(-395659314268025238L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorsSchemeEntry  {
            
            // textAttributesKey goes through the "Protocol" intern root when one is registered
            val textAttributesKey = let { _ ->
                val t = ctx.internRoots["Protocol"]
                // Without an intern root, no id is on the wire and the full key is read directly,
                // mirroring the writer's null-root path.
                if (t == null) {
                    ctx.serializers.readPolymorphic<TextAttributesKeyModel>(ctx, buffer, TextAttributesKeyModel.Companion)
                }
                else {
                    val id = buffer.readInternId()
                    // A valid id resolves through unIntern to a key the root already holds;
                    // otherwise the id is only a marker and the full key is read from the bytes
                    // after it.
                    if (id.isValid) {
                        t.unIntern(id) as TextAttributesKeyModel
                    }
                    else {
                        ctx.serializers.readPolymorphic<TextAttributesKeyModel>(ctx, buffer, TextAttributesKeyModel.Companion)
                    }
                }
            }
            val isInherited = buffer.readBool()
            val attributes = let { _ ->
                val flag = buffer.readBoolean()
                // The attributes are read with IdeaTextAttributes.read rather than
                // readPolymorphic, so the writer must use the matching IdeaTextAttributes.write or
                // the bytes will not line up.
                if (flag) IdeaTextAttributes.read(ctx, buffer) else null
            }
            return ColorsSchemeEntry(textAttributesKey, isInherited, attributes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorsSchemeEntry)  {
            value.textAttributesKey.let { textAttributesKey ->
                val t = ctx.internRoots["Protocol"]
                if (t == null) ctx.serializers.writePolymorphic<TextAttributesKeyModel>(ctx, buffer, textAttributesKey)
                else {
                    // An invalid id from intern still goes on the wire, followed by the full key,
                    // so the reader can tell which form to expect.
                    val id = t.intern(textAttributesKey)
                    buffer.writeInternId(id)
                    if (!id.isValid) ctx.serializers.writePolymorphic<TextAttributesKeyModel>(ctx, buffer, textAttributesKey)
                }
            }
            buffer.writeBool(value.isInherited)
            // The presence flag written here is what read's readBoolean consumes; a null
            // attributes value leaves only that flag in the buffer.
            buffer.writeNullable(value.attributes) { IdeaTextAttributes.write(ctx, buffer, it) }
        }
        
        
    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ColorsSchemeEntry
        
        if (textAttributesKey != other.textAttributesKey) return false
        if (isInherited != other.isInherited) return false
        if (attributes != other.attributes) return false
        
        return true
    }

    override fun hashCode(): Int  {
        var result = 0
        // For example, a key hashing to 5 with isInherited false and null attributes gives
        // ((0*31+5)*31+1237)*31+0 = 1392*31 = 43152.
        result = result * 31 + textAttributesKey.hashCode()
        result = result * 31 + isInherited.hashCode()
        result = result * 31 + (attributes?.hashCode() ?: 0)
        return result
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("ColorsSchemeEntry (")
        printer.indent {
            print("textAttributesKey = "); textAttributesKey.print(printer); println()
            print("isInherited = "); isInherited.print(printer); println()
            print("attributes = "); attributes.print(printer); println()
        }
        printer.print(")")
    }
}
