/*
 * Carries one colors-scheme color entry over the rd protocol: a color key, an inherited flag and
 * an optional color. The companion marshaller writes the three fields in a fixed order (key, flag,
 * color), and read consumes them in that same order, so the two must change together. The key
 * travels either as an intern id or as a full polymorphic value, depending on whether the context
 * has a "Protocol" intern root. equals, hashCode and print all cover the same three fields.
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
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.ColorKeyModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ColorsSchemeColorEntry (
    val colorKey: ColorKeyModel,
    val isInherited: Boolean,
    val color: AbstractColor?
) : IPrintable {
    
    companion object : IMarshaller<ColorsSchemeColorEntry> {
        override val _type: KClass<ColorsSchemeColorEntry> = ColorsSchemeColorEntry::class
        override val id: RdId get() = RdId(-1033629984704740393L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorsSchemeColorEntry  {
            
            // colorKey goes through the "Protocol" intern root when one is registered
            val colorKey = let { _ ->
                val t = ctx.internRoots["Protocol"]
                // With no intern root, the reader expects the full key with no id before it, which
                // matches the writer's null-root branch.
                if (t == null) {
                    ctx.serializers.readPolymorphic<ColorKeyModel>(ctx, buffer, ColorKeyModel.Companion)
                }
                else {
                    val id = buffer.readInternId()
                    // A valid id means only the id was sent and the key comes from the root's
                    // table; an invalid id means the full key follows right after it.
                    if (id.isValid) {
                        t.unIntern(id) as ColorKeyModel
                    }
                    else {
                        ctx.serializers.readPolymorphic<ColorKeyModel>(ctx, buffer, ColorKeyModel.Companion)
                    }
                }
            }
            val isInherited = buffer.readBool()
            val color = let { _ ->
                val flag = buffer.readBoolean()
                if (flag) ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor.Companion) else null
            }
            return ColorsSchemeColorEntry(colorKey, isInherited, color)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorsSchemeColorEntry)  {
            value.colorKey.let { colorKey ->
                val t = ctx.internRoots["Protocol"]
                if (t == null) ctx.serializers.writePolymorphic<ColorKeyModel>(ctx, buffer, colorKey)
                else {
                    // When intern gives an invalid id, the id is still written and the full key
                    // follows it, which is what the reader's invalid-id branch consumes.
                    val id = t.intern(colorKey)
                    buffer.writeInternId(id)
                    if (!id.isValid) ctx.serializers.writePolymorphic<ColorKeyModel>(ctx, buffer, colorKey)
                }
            }
            buffer.writeBool(value.isInherited)
            // writeNullable must put the presence flag that read checks ahead of the color, so the
            // null case costs only that flag.
            buffer.writeNullable(value.color) { ctx.serializers.writePolymorphic<AbstractColor>(ctx, buffer, it) }
        }
        
        
    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ColorsSchemeColorEntry
        
        if (colorKey != other.colorKey) return false
        if (isInherited != other.isInherited) return false
        if (color != other.color) return false
        
        return true
    }

    override fun hashCode(): Int  {
        var result = 0
        // For example, a key hashing to 2 with isInherited true and a null color gives
        // ((0*31+2)*31+1231)*31+0 = 1293*31 = 40083.
        result = result * 31 + colorKey.hashCode()
        result = result * 31 + isInherited.hashCode()
        result = result * 31 + (color?.hashCode() ?: 0)
        return result
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("ColorsSchemeColorEntry (")
        printer.indent {
            print("colorKey = "); colorKey.print(printer); println()
            print("isInherited = "); isInherited.print(printer); println()
            print("color = "); color.print(printer); println()
        }
        printer.print(")")
    }
}
