package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A preview of one file as its text before and after, with or without line numbers.
 */
class RdCustomDiffPreviewInfo(
    val fileName: String?,
    val originalText: String,
    val modifiedText: String,
    val lineNumbers: Boolean
) : RdIntentionPreviewInfo() {

    companion object : IMarshaller<RdCustomDiffPreviewInfo> {
        override val _type: KClass<RdCustomDiffPreviewInfo> = RdCustomDiffPreviewInfo::class
        override val id: RdId get() = RdId(-370470618890595589L)

        /**
         * Fields are read in the exact order write emits them, and only fileName may be null.
         * Changing the order on one side alone breaks the peer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCustomDiffPreviewInfo {
            val fileName = buffer.readNullableString()
            val originalText = buffer.readString()
            val modifiedText = buffer.readString()
            val lineNumbers = buffer.readBool()
            return RdCustomDiffPreviewInfo(fileName, originalText, modifiedText, lineNumbers)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCustomDiffPreviewInfo) {
            buffer.writeString(value.fileName)
            buffer.writeString(value.originalText)
            buffer.writeString(value.modifiedText)
            buffer.writeBool(value.lineNumbers)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        other as RdCustomDiffPreviewInfo
        return fileName == other.fileName && originalText == other.originalText && modifiedText == other.modifiedText &&
               lineNumbers == other.lineNumbers
    }

    /**
     * A null fileName hashes as 0. Each step multiplies by 31 before adding, so field order
     * affects the result. Every field compared in equals is mixed in, so equal instances hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = fileName?.hashCode() ?: 0
        result = result * 31 + originalText.hashCode()
        result = result * 31 + modifiedText.hashCode()
        return result * 31 + lineNumbers.hashCode()
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdCustomDiffPreviewInfo (")
        printer.indent {
            print("fileName = "); fileName.print(printer); println()
            print("originalText = "); originalText.print(printer); println()
            print("modifiedText = "); modifiedText.print(printer); println()
            print("lineNumbers = "); lineNumbers.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Uses the same print as multi-line output, just on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
