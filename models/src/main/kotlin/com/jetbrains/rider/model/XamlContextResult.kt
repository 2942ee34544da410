package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no data, so equality is decided by class alone.
 */
class XamlContextResult : IPrintable {

    companion object : IMarshaller<XamlContextResult> {
        override val _type: KClass<XamlContextResult> = XamlContextResult::class
        override val id: RdId get() = RdId(6799184000357572065L)

        /**
         * Nothing is taken from the buffer; the type id alone determines the result.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamlContextResult = XamlContextResult()

        /**
         * Writes no payload, in step with read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamlContextResult) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any instance of exactly this class is equal to any other.
        return other != null && other::class == this::class
    }

    /**
     * Zero for all instances, so equal values hash alike.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("XamlContextResult (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
