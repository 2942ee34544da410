/*
 * Holds the settings for one editor document as an immutable value, and moves that value across an
 * rd protocol connection. The companion marshaller writes the two base-class fields first and then
 * the class's own fields, each in a fixed order. `read` consumes them in exactly that order, so
 * the two methods must change together. `equals` and `hashCode` cover the same fifteen fields, and
 * `toString` renders them through `print`.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeInterned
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
import com.jetbrains.rd.ide.model.AbstractSandboxInfo
import com.jetbrains.rd.ide.model.CompletionItemType
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdLanguage
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * `disableTypingActions` and `disableTypingAssists` come last in the constructor and go to
 * `AbstractSandboxInfo`, yet they are the first values on the wire. `disableFormatting` defaults
 * to false only for direct construction, because `read` always supplies it.
 */
class SandboxInfo (
    val purpose: String,
    val cloneFrom: RdDocumentId?,
    val fullText: String?,
    val range: RdTextRange?,
    val isNonUserCode: Boolean,
    val extraInfo: ExtraInfo?,
    val extraModules: List<String>,
    val disableAltEnter: Boolean,
    val disableCompletion: List<CompletionItemType>,
    val rdLanguage: RdLanguage,
    val addSemicolon: Boolean,
    val extraVariables: List<ExtraVariable>?,
    val disableFormatting: Boolean = false,
    disableTypingActions: Boolean,
    disableTypingAssists: List<Char>
) : AbstractSandboxInfo(
    disableTypingActions,
    disableTypingAssists
) {
    //companion
    
    companion object : IMarshaller<SandboxInfo> {
        override val _type: KClass<SandboxInfo> = SandboxInfo::class
        /**
         * A fresh `RdId` with the same fixed value is built on every access.
         */
        override val id: RdId get() = RdId(553451511742515714L)
        
        /**
         * Decodes fields in the same sequence that `write` emits them. A buffer is untyped, so
         * reading a field out of turn would misinterpret every later byte instead of failing right
         * away.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SandboxInfo {
            val disableTypingActions = buffer.readBool()
            // The list arrives as an element count followed by that many chars, the layout
            // produced by the count-then-forEach in `write`.
            val disableTypingAssists = buffer.readList { buffer.readChar() }
            // The string is interned under the "Protocol" key, so a repeated purpose may travel as
            // a reference. Reader and writer must use the same key.
            val purpose = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            // `cloneFrom` is read polymorphically, so the concrete `RdDocumentId` subtype is
            // resolved through `ctx.serializers` rather than fixed here.
            val cloneFrom = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId) }
            val fullText = buffer.readNullable { buffer.readString() }
            val range = buffer.readNullable { RdTextRange.read(ctx, buffer) }
            val isNonUserCode = buffer.readBool()
            val extraInfo = buffer.readNullable { ExtraInfo.read(ctx, buffer) }
            val extraModules = buffer.readList { buffer.readString() }
            val disableAltEnter = buffer.readBool()
            // Completion types travel as enum ordinals. If `CompletionItemType` has 4 values, the
            // ordinal 4 fails the `require` with an IllegalArgumentException instead of indexing
            // out of bounds.
            val disableCompletion = buffer.readList {
                val ordinal = buffer.readInt()
                val values = CompletionItemType.values()
                require(ordinal in 0..values.lastIndex) { "'$ordinal' not in range of ${CompletionItemType::class.simpleName} values: [0..${values.lastIndex}]" }
                values[ordinal]
            }
            val rdLanguage = RdLanguage.read(ctx, buffer)
            val addSemicolon = buffer.readBool()
            // The outer nullable wraps the list, so a null list and an empty list stay distinct
            // after a round trip.
            val extraVariables = buffer.readNullable { buffer.readList { ExtraVariable.read(ctx, buffer) } }
            val disableFormatting = buffer.readBool()
            // Wire order and constructor order differ, so the arguments are rearranged here into
            // the constructor's order.
            return SandboxInfo(purpose, cloneFrom, fullText,range, isNonUserCode,extraInfo,
            extraModules,disableAltEnter, disableCompletion,rdLanguage, addSemicolon,extraVariables,disableFormatting, disableTypingActions, disableTypingAssists)
        }
        
        /**
         * Each line mirrors one step of `read`. Adding a field means adding it at the same
         * position in both methods.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SandboxInfo)  {
            buffer.writeBool(value.disableTypingActions)
            // The count is written before the chars so that `readList` knows how many to consume.
            buffer.writeInt(value.disableTypingAssists.size); value.disableTypingAssists.forEach {buffer.writeChar(it)}
            ctx.writeInterned(buffer, value.purpose, "Protocol") { _, _, v -> buffer.writeString(v) }
            buffer.writeNullable(value.cloneFrom) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.fullText) { buffer.writeString(it) }
            buffer.writeNullable(value.range) { RdTextRange.write(ctx, buffer, it) }
            buffer.writeBool(value.isNonUserCode)
            buffer.writeNullable(value.extraInfo) { ExtraInfo.write(ctx, buffer, it) }
            buffer.writeInt(value.extraModules.size); value.extraModules.forEach {buffer.writeString(it)}
            buffer.writeBool(value.disableAltEnter)
            // Only ordinals are sent, so reordering the entries of `CompletionItemType` changes
            // the meaning of existing data without any error.
            buffer.writeInt(value.disableCompletion.size); value.disableCompletion.forEach {  buffer.writeInt(it.ordinal)}
            RdLanguage.write(ctx, buffer, value.rdLanguage)
            buffer.writeBool(value.addSemicolon)
            // Null is written as a flag alone, and a present list as a count plus its elements.
            buffer.writeNullable(value.extraVariables) { buffer.writeList(it) { it1 -> ExtraVariable.write(ctx, buffer, it1) } }
            buffer.writeBool(value.disableFormatting)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared, so a subclass instance with identical fields is still not
        // equal.
        if (other == null || other::class != this::class) return false
        
        other as SandboxInfo
        
        if (purpose != other.purpose) return false
        if (cloneFrom != other.cloneFrom) return false
        if (fullText != other.fullText) return false
        if (range != other.range) return false
        if (isNonUserCode != other.isNonUserCode) return false
        if (extraInfo != other.extraInfo) return false
        // List fields compare by content and order.
        if (extraModules != other.extraModules) return false
        if (disableAltEnter != other.disableAltEnter) return false
        if (disableCompletion != other.disableCompletion) return false
        if (rdLanguage != other.rdLanguage) return false
        if (addSemicolon != other.addSemicolon) return false
        if (extraVariables != other.extraVariables) return false
        if (disableFormatting != other.disableFormatting) return false
        if (disableTypingActions != other.disableTypingActions) return false
        if (disableTypingAssists != other.disableTypingAssists) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Each field is folded in as `r*31 + fieldHash`, and null contributes 0. The fields are
        // the same set that `equals` compares, which keeps equal values hashing alike. With only
        // `purpose` hashing to 5 and every later field hashing to 0, the fourteen further
        // multiplications make the result 5·31^14, with any overflow wrapping.
        var __r = 0
        __r = __r*31 + purpose.hashCode()
        __r = __r*31 + if (cloneFrom != null) cloneFrom.hashCode() else 0
        __r = __r*31 + if (fullText != null) fullText.hashCode() else 0
        __r = __r*31 + if (range != null) range.hashCode() else 0
        __r = __r*31 + isNonUserCode.hashCode()
        __r = __r*31 + if (extraInfo != null) extraInfo.hashCode() else 0
        __r = __r*31 + extraModules.hashCode()
        __r = __r*31 + disableAltEnter.hashCode()
        __r = __r*31 + disableCompletion.hashCode()
        __r = __r*31 + rdLanguage.hashCode()
        __r = __r*31 + addSemicolon.hashCode()
        __r = __r*31 + if (extraVariables != null) extraVariables.hashCode() else 0
        __r = __r*31 + disableFormatting.hashCode()
        __r = __r*31 + disableTypingActions.hashCode()
        __r = __r*31 + disableTypingAssists.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // In a multi-line printer, each field appears indented on its own line between
        // "SandboxInfo (" and ")".
        printer.println("SandboxInfo (")
        printer.indent {
            print("purpose = "); purpose.print(printer); println()
            print("cloneFrom = "); cloneFrom.print(printer); println()
            print("fullText = "); fullText.print(printer); println()
            print("range = "); range.print(printer); println()
            print("isNonUserCode = "); isNonUserCode.print(printer); println()
            print("extraInfo = "); extraInfo.print(printer); println()
            print("extraModules = "); extraModules.print(printer); println()
            print("disableAltEnter = "); disableAltEnter.print(printer); println()
            print("disableCompletion = "); disableCompletion.print(printer); println()
            print("rdLanguage = "); rdLanguage.print(printer); println()
            print("addSemicolon = "); addSemicolon.print(printer); println()
            print("extraVariables = "); extraVariables.print(printer); println()
            print("disableFormatting = "); disableFormatting.print(printer); println()
            print("disableTypingActions = "); disableTypingActions.print(printer); println()
            print("disableTypingAssists = "); disableTypingAssists.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * The `singleLine` printer collapses the layout from `print`, so `toString` yields one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
