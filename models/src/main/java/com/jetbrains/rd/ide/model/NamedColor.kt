/*
 * Describes a color by name with an optional fallback color, and serializes itself through its
 * companion marshaller. When the serialization context has an intern root registered under
 * "Protocol", the name travels as an intern id, followed by the plain string if that id is not
 * valid; without that root it is a plain string. The default color is written as a presence flag
 * and, if present, as a polymorphic value of any AbstractColor subtype, so it may hold another
 * NamedColor. Read mirrors write step by step, so both sides must agree on whether the root is
 * present.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NamedColor (
    val name : String, 
    val defaultColor : AbstractColor?
) : AbstractColor(){
    //companion
    
    companion object : IMarshaller<NamedColor> {
        override val _type: KClass<NamedColor> = NamedColor::class
        override val id: RdId = RdId(17721049852814365)
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NamedColor)  {
            run { val it = value.name; val root = ctx.internRoots["Protocol"]
            run{ if (root == null) buffer.writeString(it)
            else {
                val _id = root.intern(it)
                buffer.writeInternId(_id)
                // An invalid id means the name was not interned, so the string follows for the
                // reader to take.
                if (!(_id.isValid))
                buffer.writeString(it)
            } } }
            
            buffer.writeNullable(value.defaultColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NamedColor  {
            val name : String = run { val root = ctx.internRoots["Protocol"]
            run{ if (root == null) buffer.readString() else {
                val _id = buffer.readInternId()
                
                // A valid id is resolved through the same root; otherwise the reader takes the
                // string written after the id.
                if (_id.isValid) root.unIntern(_id) else buffer.readString()
            } } }
            
            // A false flag means null, and no further bytes follow for this field.
            val defaultColor : AbstractColor? = if (!buffer.readBoolean()) null else ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor)
            return NamedColor(name, defaultColor)
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as NamedColor
        
        if (name != other.name) return false
        if (defaultColor != other.defaultColor) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + if (defaultColor != null) defaultColor.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NamedColor (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("defaultColor = "); defaultColor.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
