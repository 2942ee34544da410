/*
 * Pairs a list of action registrations with an optional search tag and moves them across the rd
 * protocol as one immutable value. The marshaller writes the list length, then writes each action
 * through the context's polymorphic serializers, and writes the tag last behind a presence flag.
 * The read side consumes the same layout in the same order, and equality and hashing cover both
 * fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class InlineActionsInfo (
    val actions: List<ActionRegistrationModel>,
    val searchTag: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<InlineActionsInfo> {
        override val _type: KClass<InlineActionsInfo> = InlineActionsInfo::class
        override val id: RdId get() = RdId(-1662472085199192289L)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlineActionsInfo  {
            val _size = buffer.readInt()
            // A negative count is rejected before the list is sized with it.
            if (_size < 0) {throw NullPointerException("Length of array is negative: $_size")}
            val actions = ArrayList<ActionRegistrationModel>(_size)
            for (_i in 0 until _size) {
                val v = ctx.serializers.readPolymorphic(ctx, buffer, ActionRegistrationModel)
                actions.add(v)
            }
            // This matches writeNullable on the write side: a false flag means null and no string
            // follows. Two actions with no tag are therefore written as the Int 2, then two action
            // entries, then a false flag.
            val searchTag = if (buffer.readBoolean()) buffer.readString() else null
            return InlineActionsInfo(actions, searchTag)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlineActionsInfo)  {
            buffer.writeInt(value.actions.size)
            for (_v in value.actions) {
                ctx.serializers.writePolymorphic(ctx, buffer, _v)
            }
            buffer.writeNullable(value.searchTag) { buffer.writeString(it) }
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as InlineActionsInfo
        
        // List equality compares elements in order, so the same actions in a different order are
        // unequal.
        if (actions != other.actions) return false
        if (searchTag != other.searchTag) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + actions.hashCode()
        // A null tag contributes 0, so the hash is then actions.hashCode() times 31.
        __r = __r*31 + if (searchTag != null) searchTag.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InlineActionsInfo (")
        printer.indent {
            print("actions = "); actions.print(printer); println()
            print("searchTag = "); searchTag.print(printer); println()
        }
        printer.print(")")
    }
}
