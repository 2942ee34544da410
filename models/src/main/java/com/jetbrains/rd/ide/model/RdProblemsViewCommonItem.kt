/*
 * Describes a problems-view entry without a file path, and lets it be sent over the rd protocol,
 * compared by value and printed. The companion marshaller writes title, presentableText,
 * subsystem, attentionKind, actions and the nullable class name in that order, and read consumes
 * them in the same order. Any change on one side must be matched on the other. Equality, hashing
 * and printing all cover those six fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Declares no fields of its own; all six values are handed to RdProblemsViewToolsetItem.
 */
class RdProblemsViewCommonItem (
    title: String,
    presentableText: String,
    subsystem: String,
    attentionKind: RdProblemsViewItemAttentionKind,
    actions: List<RdProblemsViewActionBase>,
    `class`: String?
) : RdProblemsViewToolsetItem(title, presentableText, subsystem, attentionKind, actions, `class`)
{
    //companion
    
    companion object : IMarshaller<RdProblemsViewCommonItem> {
        override val _type: KClass<RdProblemsViewCommonItem> = RdProblemsViewCommonItem::class
        
        override val id: RdId get() = RdId(-8547715324700897540)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewCommonItem  {
            val title = buffer.readString()
            val presentableText = buffer.readString()
            val subsystem = buffer.readString()
            val attentionKind = buffer.readEnum<RdProblemsViewItemAttentionKind>()
            // Actions are decoded one by one through the context's polymorphic serializers, which
            // take each concrete action type from the buffer.
            val actions = buffer.readList {ctx.serializers.readPolymorphic<RdProblemsViewActionBase>(ctx, buffer, RdProblemsViewActionBase)} 
            // A false presence flag yields a null class name; otherwise the name string follows.
            val className = if (!buffer.readBoolean()) null else buffer.readString()
            return RdProblemsViewCommonItem(title, presentableText, subsystem, attentionKind, actions, className)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewCommonItem)  {
            buffer.writeString(value.title)
            buffer.writeString(value.presentableText)
            buffer.writeString(value.subsystem)
            buffer.writeEnum(value.attentionKind)
            // Each action is written with its polymorphic type information so that read can
            // restore the concrete subtype.
            buffer.writeList(value.actions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.`class`) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This checks the exact runtime class, so a different item kind with identical fields is
        // never equal.
        if (other == null || other::class != this::class) return false
        
        other as RdProblemsViewCommonItem
        
        if (title != other.title) return false
        if (presentableText != other.presentableText) return false
        if (subsystem != other.subsystem) return false
        if (attentionKind != other.attentionKind) return false
        if (actions != other.actions) return false
        if (`class` != other.`class`) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + title.hashCode()
        __r = __r*31 + presentableText.hashCode()
        __r = __r*31 + subsystem.hashCode()
        __r = __r*31 + attentionKind.hashCode()
        __r = __r*31 + actions.hashCode()
        // A null class name contributes 0. If all other fields match, a null and a name whose hash
        // is 0 give the same result, but equals still tells them apart.
        __r = __r*31 + if (`class` != null) `class`.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProblemsViewCommonItem (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("presentableText = "); presentableText.print(printer); println()
            print("subsystem = "); subsystem.print(printer); println()
            print("attentionKind = "); attentionKind.print(printer); println()
            print("actions = "); actions.print(printer); println()
            print("class = "); `class`.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Uses print with a single-line printer, so the string lists the same six fields without line
     * breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
