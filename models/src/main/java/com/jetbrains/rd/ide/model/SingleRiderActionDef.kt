/*
 * Describes one action entry with a title, an action id, and an optional shortcut and icon, and
 * carries it across the rd protocol as a BaseActionDef. write emits the two strings first. It then
 * writes each nullable field as a presence flag, followed by the value only when one is present.
 * read consumes the same sequence, so field order must stay in step on both sides. Equality and
 * hashing cover all four fields, and toString renders through print on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SingleRiderActionDef (
    val title: String,
    val actionId: String,
    val shortcut: String?,
    val icon: IconModel?
) : BaseActionDef() {
    //companion
    
    companion object : IMarshaller<SingleRiderActionDef> {
        override val _type: KClass<SingleRiderActionDef> = SingleRiderActionDef::class
        override val id: RdId get() = RdId(-6634220125057315920)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SingleRiderActionDef {
            return SingleRiderActionDef(
                buffer.readString(),
                buffer.readString(),
                if (buffer.readBoolean()) buffer.readString() else null,
                if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel else null
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SingleRiderActionDef)  {
            buffer.writeString(value.title)
            buffer.writeString(value.actionId)
            buffer.writeNullable(value.shortcut) { buffer.writeString(it) }
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SingleRiderActionDef
        
        if (title != other.title) return false
        if (actionId != other.actionId) return false
        if (shortcut != other.shortcut) return false
        if (icon != other.icon) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + title.hashCode()
        __r = __r*31 + actionId.hashCode()
        // A null field contributes 0, so a null shortcut and a null icon leave the hash depending
        // only on title and actionId.
        __r = __r*31 + if (shortcut != null) shortcut.hashCode() else 0
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SingleRiderActionDef (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
            print("shortcut = "); shortcut.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
