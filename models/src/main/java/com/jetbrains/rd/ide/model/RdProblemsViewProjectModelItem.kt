/*
 * Defines a problems-view toolset item that adds an integer itemId to the fields it passes to
 * RdProblemsViewToolsetItem. It also supplies a binary marshaller, value equality, hashing and
 * pretty printing for the item. The companion's write and read use the same field order, so a
 * value written on one side is rebuilt field for field on the other. equals, hashCode and print
 * all cover the same seven fields, so equal objects always produce equal hashes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only itemId is stored here; the other six constructor arguments go to the base class and are
 * read back through its members when writing, comparing and printing.
 */
class RdProblemsViewProjectModelItem (
    val itemId: Int,
    title: String,
    presentableText: String,
    subsystem: String,
    attentionKind: RdProblemsViewItemAttentionKind,
    actions: List<RdProblemsViewActionBase?>,
    `class`: String?
) : RdProblemsViewToolsetItem(
    title,
    presentableText,
    subsystem,
    attentionKind,
    actions,
    `class`
)  {
    //companion
    
    companion object : IMarshaller<RdProblemsViewProjectModelItem> {
        override val _type: KClass<RdProblemsViewProjectModelItem> = RdProblemsViewProjectModelItem::class
        /**
         * Constant identifier this marshaller is known by; both ends must use the same value, or
         * values of this type cannot be matched to this marshaller.
         */
        override val id: RdId = RdId(4161616929492964257L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewProjectModelItem  {
            val title = buffer.readString()
            val presentableText = buffer.readString()
            val subsystem = buffer.readString()
            // Pairs with the ordinal written by write, so reordering the constants of
            // RdProblemsViewItemAttentionKind changes what already encoded values mean.
            val attentionKind = buffer.readEnum<RdProblemsViewItemAttentionKind>()
            // Each element goes through the polymorphic serializers, so the concrete action type
            // of each entry, not the declared base type, decides how it is decoded.
            val actions = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdProblemsViewActionBase) } as List<RdProblemsViewActionBase>
            val `class` = buffer.readNullable { buffer.readString() }
            // itemId is last on the wire even though it is the first constructor argument; write
            // also puts it last, and moving it on only one side would misread every field that
            // follows the change.
            val itemId = buffer.readInt()
            return RdProblemsViewProjectModelItem(itemId, title, presentableText, subsystem, attentionKind, actions, `class`)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewProjectModelItem)  {
            buffer.writeString(value.title)
            buffer.writeString(value.presentableText)
            buffer.writeString(value.subsystem)
            buffer.writeInt(value.attentionKind.ordinal)
            buffer.writeList(value.actions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.`class`) { buffer.writeString(it) }
            buffer.writeInt(value.itemId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass is never equal to
        // this one, even when all fields match.
        if (other == null || other::class != this::class) return false
        
        other as RdProblemsViewProjectModelItem
        
        if (itemId != other.itemId) return false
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
        __r = __r*31 + itemId.hashCode()
        __r = __r*31 + title.hashCode()
        __r = __r*31 + presentableText.hashCode()
        __r = __r*31 + subsystem.hashCode()
        __r = __r*31 + attentionKind.hashCode()
        __r = __r*31 + actions.hashCode()
        // A null class adds 0 to the fold, which agrees with equals treating two null values as
        // equal.
        __r = __r*31 + if (`class` != null) `class`.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProblemsViewProjectModelItem (")
        printer.indent {
            print("itemId = "); itemId.print(printer); println()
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
     * Uses print with a single-line printer, so toString always lists the same fields in the same
     * order as the multi-line form.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
