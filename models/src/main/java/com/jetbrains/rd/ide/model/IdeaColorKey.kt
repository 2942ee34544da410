/*
 * Describes a color key that adds an optional fallback key to the external name and default color
 * it inherits from ColorKeyModel, and moves it over an rd protocol through the companion
 * marshaller. read and write handle the same three fields in the same order: the external name,
 * the nullable polymorphic default color, then the nullable fallback passed through "Protocol"
 * interning. Equality and hashing use only the name and the default color. print and toString show
 * all three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class IdeaColorKey(
    val fallback: ColorKeyModel?,
    externalName: String,
    defaultColor: AbstractColor?
) : ColorKeyModel(
    externalName,
    defaultColor
) {
    companion object : IMarshaller<IdeaColorKey> {
        override val _type: KClass<IdeaColorKey> = IdeaColorKey::class
        
        /**
         * This is the fixed type id of this marshaller, which the polymorphic serializers use to
         * pick this class, so both sides of the protocol must agree on it.
         */
        override val id get() = RdId(-1541614462266629178L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IdeaColorKey {
            val externalName = buffer.readString()
            // The default color is read polymorphically, so any registered AbstractColor subtype
            // can arrive here.
            val defaultColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            // fallback is interned in the "Protocol" root when one is available
            val fallback = buffer.readNullable {
                ctx.readInterned(buffer, "Protocol") { _, _ -> ctx.serializers.readPolymorphic<ColorKeyModel>(ctx, buffer, ColorKeyModel) }
            }
            return IdeaColorKey(fallback, externalName, defaultColor)
        }
        
        private fun writeColor(ctx: SerializationCtx, buffer: AbstractBuffer, it: AbstractColor) = ctx.serializers.writePolymorphic(ctx, buffer, it)
        
        /**
         * The field order must mirror read exactly, since swapping any two writes would make the
         * reader take the wrong bytes for each field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IdeaColorKey) = value.run {
            buffer.writeString(externalName)
            buffer.writeNullable(defaultColor) { writeColor(ctx, buffer, it) }
            buffer.writeNullable(fallback) {
                ctx.writeInterned(buffer, it, "Protocol") { _, _, model -> ctx.serializers.writePolymorphic(ctx, buffer, model) }
            }
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check keeps a subclass instance from
        // equalling an IdeaColorKey.
        if (other?.javaClass != javaClass) return false
        
        other as IdeaColorKey
        
        // fallback is never compared, so two keys that differ only in fallback are equal and hash
        // alike.
        if (externalName != other.externalName) return false
        if (defaultColor != other.defaultColor) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
        __r = __r * 31 + externalName.hashCode()
        // For example, a name hash h with a null color gives 0*31+h = h, then h*31+0 = 31h.
        __r = __r * 31 + if (defaultColor != null) defaultColor.hashCode() else 0
        return __r
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("IdeaColorKey (")
        printer.indent {
            print("fallback = "); fallback.print(printer); println()
            print("externalName = "); externalName.print(printer); println()
            print("defaultColor = "); defaultColor.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
