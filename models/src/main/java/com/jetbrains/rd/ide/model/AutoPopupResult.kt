/*
 * Carries a completion auto-popup decision: whether to show it, optional timing values, an
 * optional forceSoft flag, the completion mode and optional document and editor versions. The
 * companion marshaller writes these seven fields in a fixed order and reads them back in that same
 * order, so any change to one side must be made to the other. Nullable fields travel behind a
 * presence flag, and the two version fields are resolved polymorphically through ctx.serializers.
 * Equality and hashing cover all seven fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AutoPopupResult (
    val shouldBeShown: Boolean,
    val typingTimeStamp: Int?,
    val typeTime: Long?,
    val forceSoft: Boolean?,
    val mode: CompletionMode,
    val documentVersion: AbstractDocumentVersion? = null,
    val editorVersion: RdAbstractEditorVersion? = null
) : IPrintable {
    //companion
    
    companion object : IMarshaller<AutoPopupResult> {
        override val _type: KClass<AutoPopupResult> = AutoPopupResult::class
        /**
         * A new RdId is built from the same constant on each access, so every read of id yields an
         * equal value.
         */
        override val id: RdId get() = RdId(4141365099415919143L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AutoPopupResult  {
            val shouldBeShown = buffer.readBool()
            // The presence boolean mirrors what writeNullable emits in write: if typingTimeStamp
            // was null, only the flag is consumed and no int follows.
            val typingTimeStamp = if (buffer.readBoolean()) buffer.readInt() else null
            val typeTime = if (buffer.readBoolean()) buffer.readLong() else null
            val forceSoft = if (buffer.readBoolean()) buffer.readBool() else null
            // throws IllegalArgumentException when the ordinal is out of range
            val mode = buffer.readEnum<CompletionMode>()
            // readPolymorphic decides the concrete subclass from the stream, and the cast narrows
            // the result back to the declared abstract type.
            val documentVersion = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion) as AbstractDocumentVersion else null
            val editorVersion = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, RdAbstractEditorVersion) as RdAbstractEditorVersion else null
            return AutoPopupResult(shouldBeShown, typingTimeStamp, typeTime, forceSoft, mode, documentVersion, editorVersion)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AutoPopupResult) {
            buffer.writeBool(value.shouldBeShown)
            buffer.writeNullable(value.typingTimeStamp) { buffer.writeInt(it) }
            buffer.writeNullable(value.typeTime) { buffer.writeLong(it) }
            buffer.writeNullable(value.forceSoft) { buffer.writeBool(it) }
            // The mode travels as its ordinal, so reordering CompletionMode constants changes what
            // an already agreed number means on the reading side.
            buffer.writeInt(value.mode.ordinal)
            buffer.writeNullable(value.documentVersion) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.editorVersion) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using an is-check keeps equals symmetric if a
        // subclass ever appears.
        if (other == null || other::class != this::class) return false
        
        other as AutoPopupResult
        
        if (shouldBeShown != other.shouldBeShown) return false
        if (typingTimeStamp != other.typingTimeStamp) return false
        if (typeTime != other.typeTime) return false
        if (forceSoft != other.forceSoft) return false
        if (mode != other.mode) return false
        if (documentVersion != other.documentVersion) return false
        if (editorVersion != other.editorVersion) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field folds in with a multiplier of 31, and a null contributes 0. For example,
        // shouldBeShown = true gives 0*31 + 1231 = 1231 after the first step.
        var __r = 0
        __r = __r*31 + shouldBeShown.hashCode()
        __r = __r*31 + (if (typingTimeStamp != null) typingTimeStamp.hashCode() else 0)
        __r = __r*31 + (if (typeTime != null) typeTime.hashCode() else 0)
        __r = __r*31 + (if (forceSoft != null) forceSoft.hashCode() else 0)
        __r = __r*31 + mode.hashCode()
        __r = __r*31 + (if (documentVersion != null) documentVersion.hashCode() else 0)
        __r = __r*31 + (if (editorVersion != null) editorVersion.hashCode() else 0)
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // There is no toString override, so the data class toString is used rather than this
        // multi-line printer.
        printer.println("AutoPopupResult (")
        printer.indent {
            print("shouldBeShown = "); shouldBeShown.print(printer); println()
            print("typingTimeStamp = "); typingTimeStamp.print(printer); println()
            print("typeTime = "); typeTime.print(printer); println()
            print("forceSoft = "); forceSoft.print(printer); println()
            print("mode = "); mode.print(printer); println()
            print("documentVersion = "); documentVersion.print(printer); println()
            print("editorVersion = "); editorVersion.print(printer); println()
        }
        printer.print(")")
    }
}
