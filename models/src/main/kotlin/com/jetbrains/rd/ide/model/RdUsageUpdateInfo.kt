package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Whether a usage is still valid, and its range now (negative offsets: unchanged).
 */
data class RdUsageUpdateInfo (
    val isValid: Boolean,
    val textRange: RdTextRange
) : IPrintable {

    companion object : IMarshaller<RdUsageUpdateInfo> {
        override val _type: KClass<RdUsageUpdateInfo> = RdUsageUpdateInfo::class
        override val id: RdId get() = RdId(-3682736586102935701L)

        /**
         * The wire form is one boolean, then the range's two ints, in the order write emits them.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageUpdateInfo {
            val isValid = buffer.readBool()
            val textRange = RdTextRange.read(ctx, buffer)
            return RdUsageUpdateInfo(isValid, textRange)
        }

        /**
         * textRange is always written, even when isValid is false.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageUpdateInfo) {
            buffer.writeBool(value.isValid)
            RdTextRange.write(ctx, buffer, value.textRange)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUsageUpdateInfo (")
        printer.indent {
            print("isValid = "); printer.print(isValid.toString()); println()
            print("textRange = "); textRange.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Overrides only the text form. equals and hashCode stay the data class ones, over isValid and
     * textRange.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
