/*
 * Describes one edit to a document: where it happened, the inserted and removed text, the edit
 * kind, the previous length and optional full text, layered on the base fields document id, new
 * and old versions and a unique id. The companion marshaller reads and writes these fields in one
 * fixed order, base fields first, so read and write must change together. equals and hashCode
 * combine the fields one by one, and print and toString render every property for diagnostics.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDocumentChange (
    val offset: Int,
    val moveOffset: Int,
    val newText: String,
    val oldText: String,
    val modificationKind: RdTextModificationKind,
    val oldDocumentLength: Int,
    val text: String?,
    val isWholeTextReplaced: Boolean?,
    documentId: RdDocumentId,
    newVersion: RdDocumentVersion,
    oldVersion: RdDocumentVersion,
    uniqueId: String
) : RdDocumentChangeBase(
    documentId,
    newVersion,
    oldVersion,
    uniqueId
) {
    
    companion object : IMarshaller<RdDocumentChange> {
        override val _type: KClass<RdDocumentChange> = RdDocumentChange::class
        
        override val id: RdId = RdId(-3760918141600716368)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDocumentChange  {
            // The document id is read polymorphically so its concrete RdDocumentId subtype is
            // restored, matching writePolymorphic on the write side.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            // newVersion is read before oldVersion, matching the write order; swapping either side
            // would silently exchange the two versions.
            val newVersion = RdDocumentVersion.read(ctx, buffer)
            val oldVersion = RdDocumentVersion.read(ctx, buffer)
            val uniqueId = buffer.readString()
            val offset = buffer.readInt()
            val moveOffset = buffer.readInt()
            val newText = buffer.readString()
            val oldText = buffer.readString()
            val modificationKind = buffer.readEnum<RdTextModificationKind>()
            val oldDocumentLength = buffer.readInt()
            // The two trailing fields are nullable and use readNullable, which pairs with
            // writeNullable on the write side so that a null is read back as null.
            val text = buffer.readNullable { buffer.readString() }
            val isWholeTextReplaced = buffer.readNullable { buffer.readBool() }
            // Values arrive base fields first, but the constructor takes the subclass fields first
            // and the base fields last, so they are reordered here.
            return RdDocumentChange(offset, moveOffset, newText, oldText, modificationKind, oldDocumentLength, text, isWholeTextReplaced, documentId, newVersion, oldVersion, uniqueId)
        }
        
        /**
         * Each write mirrors one read in the same position; adding or moving a field means editing
         * both methods together.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDocumentChange)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            RdDocumentVersion.write(ctx, buffer, value.newVersion)
            RdDocumentVersion.write(ctx, buffer, value.oldVersion)
            buffer.writeString(value.uniqueId)
            buffer.writeInt(value.offset)
            buffer.writeInt(value.moveOffset)
            buffer.writeString(value.newText)
            buffer.writeString(value.oldText)
            buffer.writeEnum(value.modificationKind)
            buffer.writeInt(value.oldDocumentLength)
            buffer.writeNullable(value.text) { buffer.writeString(it) }
            buffer.writeNullable(value.isWholeTextReplaced) { buffer.writeBool(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison keeps subclasses from ever being equal to an RdDocumentChange.
        if (other == null || other::class != this::class) return false
        
        other as RdDocumentChange
        
        if (offset != other.offset) return false
        if (moveOffset != other.moveOffset) return false
        if (newText != other.newText) return false
        if (oldText != other.oldText) return false
        if (modificationKind != other.modificationKind) return false
        if (oldDocumentLength != other.oldDocumentLength) return false
        if (isWholeTextReplaced != other.isWholeTextReplaced) return false
        if (documentId != other.documentId) return false
        if (newVersion != other.newVersion) return false
        if (oldVersion != other.oldVersion) return false
        if (uniqueId != other.uniqueId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Each step multiplies the running value by 31 and adds one field's hash; for example,
        // starting from 0 with offset 5 gives 0*31+5 = 5, and the next field's hash is added to
        // 5*31 = 155.
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + moveOffset.hashCode()
        __r = __r*31 + newText.hashCode()
        __r = __r*31 + oldText.hashCode()
        __r = __r*31 + modificationKind.hashCode()
        __r = __r*31 + oldDocumentLength.hashCode()
        // A null isWholeTextReplaced contributes 0, so for that step __r simply becomes __r*31.
        __r = __r*31 + (if (isWholeTextReplaced != null) isWholeTextReplaced.hashCode() else 0)
        __r = __r*31 + documentId.hashCode()
        __r = __r*31 + newVersion.hashCode()
        __r = __r*31 + oldVersion.hashCode()
        __r = __r*31 + uniqueId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDocumentChange (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("moveOffset = "); moveOffset.print(printer); println()
            print("newText = "); newText.print(printer); println()
            print("oldText = "); oldText.print(printer); println()
            print("modificationKind = "); modificationKind.print(printer); println()
            print("oldDocumentLength = "); oldDocumentLength.print(printer); println()
            print("text = "); text.print(printer); println()
            print("isWholeTextReplaced = "); isWholeTextReplaced.print(printer); println()
            print("documentId = "); documentId.print(printer); println()
            print("newVersion = "); newVersion.print(printer); println()
            print("oldVersion = "); oldVersion.print(printer); println()
            print("uniqueId = "); uniqueId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * toString reuses print with a single-line printer, so the output lists all twelve properties
     * on one line.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
