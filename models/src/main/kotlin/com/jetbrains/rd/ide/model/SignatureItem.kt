package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A signature of parameter info as plain text, with the start and end offset of each parameter in it.
 */
class SignatureItem (
    val text: String,
    val startParamOffsets: List<Int>,
    val endParamOffsets: List<Int>,
    currentArgumentIdx: Int,
    isDeprecated: Boolean,
    isDisabled: Boolean,
) : SignatureItemModel(currentArgumentIdx, isDeprecated, isDisabled) {
    companion object : IMarshaller<SignatureItem> {
        override val _type: KClass<SignatureItem> = SignatureItem::class
        override val id: RdId get() = RdId(-2890881256461266280L)

        /**
         * Base fields come first (index, deprecated, disabled), then this class's own.
         * SignatureItemModel.readUnknownInstance reads that same prefix, so a reader that doesn't
         * know this subtype still recovers the base fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SignatureItem  {
            val currentArgumentIdx = buffer.readInt()
            val isDeprecated = buffer.readBool()
            val isDisabled = buffer.readBool()
            val text = buffer.readString()
            // The two offset lists are read independently. Nothing here checks that they have the
            // same length or that they lie within text.
            val startParamOffsets = buffer.readList { buffer.readInt() }
            val endParamOffsets = buffer.readList { buffer.readInt() }
            return SignatureItem(text, startParamOffsets, endParamOffsets, currentArgumentIdx, isDeprecated, isDisabled)
        }

        /**
         * Must mirror read field for field. Reordering breaks the base-field prefix that unknown
         * readers rely on.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SignatureItem)  {
            buffer.writeInt(value.currentArgumentIdx)
            buffer.writeBool(value.isDeprecated)
            buffer.writeBool(value.isDisabled)
            buffer.writeString(value.text)
            buffer.writeList(value.startParamOffsets) { v -> buffer.writeInt(v) }
            buffer.writeList(value.endParamOffsets) { v -> buffer.writeInt(v) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        other as SignatureItem
        // Lists are compared element by element, so items with equal offsets are equal even when
        // the lists are different objects.
        return text == other.text && startParamOffsets == other.startParamOffsets && endParamOffsets == other.endParamOffsets &&
            currentArgumentIdx == other.currentArgumentIdx && isDeprecated == other.isDeprecated && isDisabled == other.isDisabled
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Mixes the same six fields equals uses with a multiplier of 31, so equal items hash
        // equally.
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + startParamOffsets.hashCode()
        __r = __r*31 + endParamOffsets.hashCode()
        __r = __r*31 + currentArgumentIdx.hashCode()
        __r = __r*31 + isDeprecated.hashCode()
        __r = __r*31 + isDisabled.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SignatureItem (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("startParamOffsets = "); startParamOffsets.print(printer); println()
            print("endParamOffsets = "); endParamOffsets.print(printer); println()
            print("currentArgumentIdx = "); currentArgumentIdx.print(printer); println()
            print("isDeprecated = "); isDeprecated.print(printer); println()
            print("isDisabled = "); isDisabled.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
