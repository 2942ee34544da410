/*
 * Models a named text attributes key that can point to another key as its fallback. The companion
 * marshaller writes the external name, then the optional fallback as an interned polymorphic
 * value, and read takes them back in that same order. Because the fallback is typed as the base
 * model, it may itself be an IdeaTextAttributesKey, which forms a chain.
 */
package com.jetbrains.ide.model.highlighterRegistration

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

class IdeaTextAttributesKey (
    val fallback: TextAttributesKeyModel?,
    externalName: String
) : TextAttributesKeyModel(externalName) {
    //companion
    
    companion object : IMarshaller<IdeaTextAttributesKey> {
        override val id: RdId get() = RdId(1243711110846217425L)
        override val _type: KClass<IdeaTextAttributesKey> get() = IdeaTextAttributesKey::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IdeaTextAttributesKey  {
            val externalName = buffer.readString()
            // interned through the "Protocol" root when the context has one
            val fallback = buffer.readNullable { ctx.readInterned(buffer, "Protocol") { _, _ -> ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel) as TextAttributesKeyModel } }
            return IdeaTextAttributesKey(fallback, externalName)
            
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IdeaTextAttributesKey)  {
            buffer.writeString(value.externalName)
            // Uses the same "Protocol" root as read, because both directions must agree on where
            // interned fallback keys are stored.
            buffer.writeNullable(value.fallback) { ctx.writeInterned(buffer, it, "Protocol") { _, _, internedValue -> ctx.serializers.writePolymorphic(ctx, buffer, internedValue) } }
            
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because this needs an exact class match, this key never equals an instance of another
        // TextAttributesKeyModel class that has the same name.
        if (other == null || other::class != this::class) return false
        
        other as IdeaTextAttributesKey
        
        if (fallback != other.fallback) return false
        if (externalName != other.externalName) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        // With a null fallback the first step yields 0, so the result is just
        // externalName.hashCode().
        var __r = 0
        __r = __r*31 + if (fallback != null) fallback.hashCode() else 0
        __r = __r*31 + externalName.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("IdeaTextAttributesKey (")
        printer.indent {
            print("fallback = "); fallback.print(printer); println()
            print("externalName = "); externalName.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() : String  {
        // The single-line printer makes toString produce the print layout on one line instead of
        // the indented block.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
