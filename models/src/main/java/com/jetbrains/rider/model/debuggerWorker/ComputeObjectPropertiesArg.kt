/*
 * Holds the options for a request that computes an object's properties, and converts them to and
 * from an rd buffer. The companion marshaller's read and write walk the nine fields in constructor
 * order, so the two must stay in step: a field added, dropped or reordered in only one of them
 * shifts every later value on the wire. Nullable scalars go through readNullable/writeNullable.
 * The required nameAliases list is written as a count followed by its items. The nullable
 * additionalPinnedMembersKeys list is written as a count and strings inside a nullable wrapper.
 * equals, hashCode and print cover the same nine fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.ExtraInfo
import kotlin.reflect.KClass

/**
 * forcedEvaluationTimeoutMs is the only parameter with a default, so a Kotlin caller can omit it
 * only by passing additionalPinnedMembersKeys by name; read always passes every value by position.
 */
class ComputeObjectPropertiesArg (
    val allowInvoke: Boolean?,
    val allowCrossThread: Boolean?,
    val ellipsizeStrings: Boolean?,
    val ellipsizedLength: Int?,
    val nameAliases: List<NameAlias>,
    val extraInfo: ExtraInfo?,
    val allowDisabledMethodsInvoke: Boolean?,
    val forcedEvaluationTimeoutMs: Int? = null,
    val additionalPinnedMembersKeys : List<String>?
)  : ComputeObjectPropertiesArgBase() {
    
    /**
     * Serializer for this type; _type and id identify it to the rd serialization layer when it is
     * registered and looked up.
     */
    companion object : IMarshaller<ComputeObjectPropertiesArg> {
        override val _type: KClass<ComputeObjectPropertiesArg> = ComputeObjectPropertiesArg::class
        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override val id: RdId get() = RdId(7442400533039921120L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeObjectPropertiesArg {
            // Each nullable Boolean is read through readNullable, matching the writeNullable call
            // in write, so a null value comes back as null rather than false.
            val allowInvoke = buffer.readNullable{ buffer.readBool() }
            val allowCrossThread = buffer.readNullable{ buffer.readBool() }
            val ellipsizeStrings = buffer.readNullable{ buffer.readBool() }
            val ellipsizedLength = buffer.readNullable{ buffer.readInt() }
            // nameAliases has no null wrapper: it is an int count followed by that many NameAlias
            // records, so it always comes back as a list, possibly empty.
            val nameAliases_size = buffer.readInt()
            // A negative count aborts the whole read with an exception before any list is
            // allocated or any later field is consumed.
            if (nameAliases_size < 0) throw NullPointerException("Length of array is negative: $nameAliases_size")
            val nameAliases = ArrayList<NameAlias>(nameAliases_size)
            for (i in 0 until nameAliases_size) {
                val nameAliases_item = NameAlias.read(ctx, buffer)
                nameAliases.add(nameAliases_item)
            }
            // extraInfo is decoded by ExtraInfo's own read, nested inside the nullable wrapper,
            // and must match ExtraInfo.write in write.
            val extraInfo = buffer.readNullable{ ExtraInfo.read(ctx, buffer) }
            val allowDisabledMethodsInvoke = buffer.readNullable{ buffer.readBool() }
            val forcedEvaluationTimeoutMs = buffer.readNullable { buffer.readInt() }
            // Unlike nameAliases, this list sits inside readNullable, so null and empty stay
            // distinct; within it, the same negative-count check is repeated, then that many
            // strings are read. The resulting list, or null, becomes the last constructor
            // argument.
            val additionalPinnedMembersKeysSize = buffer.readNullable { val size = buffer.readInt(); if (size < 0) throw NullPointerException("Length of array is negative: $size"); val array = ArrayList<String>(size) ; repeat(size) { array.add(buffer.readString()) } ; array}
            
            return ComputeObjectPropertiesArg(allowInvoke, allowCrossThread, ellipsizeStrings, ellipsizedLength, nameAliases, extraInfo, allowDisabledMethodsInvoke, forcedEvaluationTimeoutMs, additionalPinnedMembersKeysSize)
        }
        
        /**
         * Emits the fields in exactly the order read consumes them; for example, ellipsizedLength
         * is written fourth and read fourth.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeObjectPropertiesArg) {
            buffer.writeNullable(value.allowInvoke) { buffer.writeBool(it) }
            buffer.writeNullable(value.allowCrossThread) { buffer.writeBool(it) }
            buffer.writeNullable(value.ellipsizeStrings) { buffer.writeBool(it) }
            buffer.writeNullable(value.ellipsizedLength) { buffer.writeInt(it) }
            // The count is written before the items so that read knows how many NameAlias records
            // to loop over.
            buffer.writeInt(value.nameAliases.size)
            value.nameAliases.forEach{ NameAlias.write(ctx, buffer, it) }
            buffer.writeNullable(value.extraInfo) { ExtraInfo.write(ctx, buffer, it) }
            buffer.writeNullable(value.allowDisabledMethodsInvoke) { buffer.writeBool(it) }
            buffer.writeNullable(value.forcedEvaluationTimeoutMs) { buffer.writeInt(it) }
            // The lambda runs only for a non-null list, writing its size and then each string,
            // which mirrors the nested block in read.
            buffer.writeNullable(value.additionalPinnedMembersKeys) { buffer.writeInt(it.size) ; for(el in it) { buffer.writeString(el) } }
        }
        
    }
    /**
     * Compares all nine fields. The classes must match exactly, so an instance of a subclass never
     * equals an instance of this class. Lists compare by contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ComputeObjectPropertiesArg
        
        if (allowInvoke != other.allowInvoke) return false
        if (allowCrossThread != other.allowCrossThread) return false
        if (ellipsizeStrings != other.ellipsizeStrings) return false
        if (ellipsizedLength != other.ellipsizedLength) return false
        if (nameAliases != other.nameAliases) return false
        if (extraInfo != other.extraInfo) return false
        if (allowDisabledMethodsInvoke != other.allowDisabledMethodsInvoke) return false
        if (forcedEvaluationTimeoutMs != other.forcedEvaluationTimeoutMs) return false
        if (additionalPinnedMembersKeys != other.additionalPinnedMembersKeys) return false
        
        return true
    }
    /**
     * Folds each field into a running value with multiplier 31, and a null field contributes 0. It
     * uses the same fields as equals, so equal objects hash alike. Each step computes previous*31
     * + next; after the first step the result is just allowInvoke's hash, or 0 if it is null.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + (allowInvoke?.hashCode() ?: 0)
        __r = __r*31 + (allowCrossThread?.hashCode() ?: 0)
        __r = __r*31 + (ellipsizeStrings?.hashCode() ?: 0)
        __r = __r*31 + (ellipsizedLength?.hashCode() ?: 0)
        __r = __r*31 + nameAliases.hashCode()
        __r = __r*31 + (extraInfo?.hashCode() ?: 0)
        __r = __r*31 + (allowDisabledMethodsInvoke?.hashCode() ?: 0)
        __r = __r*31 + (forcedEvaluationTimeoutMs?.hashCode() ?: 0)
        __r = __r*31 + (additionalPinnedMembersKeys?.hashCode() ?: 0)
        return __r
    }
    /**
     * Prints one "name = value" line per field inside an indented block between
     * "ComputeObjectPropertiesArg (" and ")".
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("ComputeObjectPropertiesArg (")
        printer.indent {
            print("allowInvoke = "); allowInvoke.print(printer); println()
            print("allowCrossThread = "); allowCrossThread.print(printer); println()
            print("ellipsizeStrings = "); ellipsizeStrings.print(printer); println()
            print("ellipsizedLength = "); ellipsizedLength.print(printer); println()
            print("nameAliases = "); nameAliases.print(printer); println()
            print("extraInfo = "); extraInfo.print(printer); println()
            print("allowDisabledMethodsInvoke = "); allowDisabledMethodsInvoke.print(printer); println()
            print("forcedEvaluationTimeoutMs = "); forcedEvaluationTimeoutMs.print(printer); println()
            print("additionalPinnedMembersKeys = "); additionalPinnedMembersKeys.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Reuses print with a single-line printer, so toString shows the same fields as print, but on
     * one line.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
