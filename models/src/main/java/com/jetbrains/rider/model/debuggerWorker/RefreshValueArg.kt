/*
 * Holds a value id, a force flag, a list of NameAlias entries and an optional ExtraInfo, and moves
 * them to and from an rd buffer. The companion marshaller writes the four fields in declaration
 * order and reads them back in the same order, so read and write must always be changed together.
 * equals, hashCode and print cover the same four fields, so an instance read back from the buffer
 * compares equal to the one that was written.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.ExtraInfo
import kotlin.reflect.KClass

data class RefreshValueArg (
    val valueId: Int,
    val forceRefresh: Boolean,
    val nameAliases: List<NameAlias>,
    val extraInfo: ExtraInfo?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RefreshValueArg> {
        override val _type: KClass<RefreshValueArg> = RefreshValueArg::class
        /**
         * A new RdId is built from the same constant on every access, so the id never changes
         * between calls.
         */
        override val id: RdId get() = RdId(574785987767323277)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RefreshValueArg  {
            val valueId = buffer.readInt()
            val forceRefresh = buffer.readBool()
            // NameAlias.read runs once per list element and consumes the buffer in the order that
            // NameAlias.write produced it.
            val nameAliases = buffer.readList { NameAlias.read(ctx, buffer) }
            // readNullable reads a presence marker first; when the marker says absent, extraInfo
            // is null and ExtraInfo.read is not called.
            val extraInfo = buffer.readNullable { ExtraInfo.read(ctx, buffer) }
            return RefreshValueArg(valueId, forceRefresh, nameAliases, extraInfo)
        }
        
        /**
         * The writes go int, bool, list, nullable, exactly as read expects; swapping any two of
         * them would shift every later read.
         */
        override  fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RefreshValueArg)  {
            buffer.writeInt(value.valueId)
            buffer.writeBool(value.forceRefresh)
            buffer.writeList(value.nameAliases) { v -> NameAlias.write(ctx, buffer, v) }
            buffer.writeNullable(value.extraInfo) { v -> ExtraInfo.write(ctx, buffer, v) }
        }
        
        
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass means only another instance of exactly this class can pass.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RefreshValueArg
        
        if (valueId != other.valueId) return false
        if (forceRefresh != other.forceRefresh) return false
        // List equality goes element by element, so the same aliases in a different order are not
        // equal.
        if (nameAliases != other.nameAliases) return false
        if (extraInfo != other.extraInfo) return false
        
        return true
    }
    //hash code
    override fun hashCode(): Int  {
        // Starts at 0 and folds each field in with factor 31. For example, valueId 2, forceRefresh
        // false (hash 1237), an empty list (hash 1) and a null extraInfo give 2, then 1299, then
        // 40270, then 1248370.
        var result = 0
        result = result*31 + valueId.hashCode()
        result = result*31 + forceRefresh.hashCode()
        result = result*31 + nameAliases.hashCode()
        // A null extraInfo adds 0, which is consistent with equals treating two nulls as equal.
        result = result*31 + if (extraInfo != null) extraInfo.hashCode() else 0
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RefreshValueArg (")
        printer.indent {
            print("valueId = "); valueId.print(printer); println()
            print("forceRefresh = "); forceRefresh.print(printer); println()
            print("nameAliases = "); nameAliases.print(printer); println()
            print("extraInfo = "); extraInfo.print(printer); println()
        }
        // The closing ")" is printed without a newline, so the caller decides what follows on that
        // line.
        printer.print(")")
    }
}
