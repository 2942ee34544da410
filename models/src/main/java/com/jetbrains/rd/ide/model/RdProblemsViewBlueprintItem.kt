/*
 * Describes a problems-view entry tied to a file path, and lets it be sent over the rd protocol,
 * compared by value and printed. The companion marshaller writes the six base item fields in a
 * fixed order, then filePath. Read must consume them in exactly that order and then rearrange them
 * into constructor order. Actions travel through the context's polymorphic serializers, so each
 * concrete action type must be known there. Equality, hashing and printing each cover all seven
 * fields.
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
 * Adds only filePath; every other value is passed to RdProblemsViewItemBase unchanged.
 */
class RdProblemsViewBlueprintItem (
    val filePath: String,
    title: String,
    presentableText: String,
    subsystem: String,
    attentionKind: RdProblemsViewItemAttentionKind,
    actions: List<RdProblemsViewActionBase>,
    `class`: String?
) : RdProblemsViewItemBase(title, presentableText, subsystem, attentionKind, actions, `class`)
{
    //companion
    
    companion object : IMarshaller<RdProblemsViewBlueprintItem> {
        override val _type: KClass<RdProblemsViewBlueprintItem> = RdProblemsViewBlueprintItem::class
        
        override val id: RdId get() = RdId(-6989586391764578264)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewBlueprintItem  {
            val title = buffer.readString()
            val presentableText = buffer.readString()
            val subsystem = buffer.readString()
            val attentionKind = buffer.readEnum<RdProblemsViewItemAttentionKind>()
            // Each action is read through the context's polymorphic serializers, so the data in
            // the buffer, not this method, decides each concrete action subtype.
            val actions = buffer.readList {ctx.serializers.readPolymorphic<RdProblemsViewActionBase>(ctx, buffer, RdProblemsViewActionBase)} 
            // Mirrors writeNullable in write: a false flag means the class name was null and no
            // string follows.
            val className = if (!buffer.readBoolean()) null else buffer.readString()
            // filePath is serialized last, after the base item fields
            val filePath = buffer.readString()
            // filePath was read last but is the first constructor argument, so the arguments are
            // reordered here.
            return RdProblemsViewBlueprintItem(filePath, title, presentableText, subsystem, attentionKind, actions, className)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewBlueprintItem)  {
            buffer.writeString(value.title)
            buffer.writeString(value.presentableText)
            buffer.writeString(value.subsystem)
            buffer.writeEnum(value.attentionKind)
            buffer.writeList(value.actions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            // A null class name is written as an absent value, which read turns back into null.
            buffer.writeNullable(value.`class`) { buffer.writeString(it) }
            buffer.writeString(value.filePath)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means an instance never equals a subclass instance or
        // another item kind with the same base fields.
        if (other == null || other::class != this::class) return false
        
        other as RdProblemsViewBlueprintItem
        
        if (filePath != other.filePath) return false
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
        __r = __r*31 + filePath.hashCode()
        __r = __r*31 + title.hashCode()
        __r = __r*31 + presentableText.hashCode()
        __r = __r*31 + subsystem.hashCode()
        __r = __r*31 + attentionKind.hashCode()
        __r = __r*31 + actions.hashCode()
        // Each step multiplies the running value by 31 before adding the next hash, so field order
        // matters: for two fields with hashes a and b the result is a*31 + b; a null class name
        // adds 0.
        __r = __r*31 + if (`class` != null) `class`.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProblemsViewBlueprintItem (")
        printer.indent {
            print("filePath = "); filePath.print(printer); println()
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
     * Prints into a single-line printer, so toString gives the same field list as print without
     * line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
