package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so the wire form is empty and read needs no bytes to rebuild an instance.
 */
class DFAGraySpanFrontendInfo : IPrintable {

    companion object : IMarshaller<DFAGraySpanFrontendInfo> {
        override val _type: KClass<DFAGraySpanFrontendInfo> = DFAGraySpanFrontendInfo::class
        override val id: RdId get() = RdId(-9186110541072985376L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DFAGraySpanFrontendInfo = DFAGraySpanFrontendInfo()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DFAGraySpanFrontendInfo) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // True for any two instances of exactly this class; a subclass instance is never equal.
        return other != null && other::class == this::class
    }

    /**
     * Always 0, consistent with class-only equality.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("DFAGraySpanFrontendInfo (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
