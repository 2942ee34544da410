package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so it takes no bytes on the wire and any two instances are interchangeable.
 */
class DoDFAArg : IPrintable {

    companion object : IMarshaller<DoDFAArg> {
        override val _type: KClass<DoDFAArg> = DoDFAArg::class
        /**
         * Type id used on the wire; a new RdId is built on each access, and both ends must agree
         * on the value.
         */
        override val id: RdId get() = RdId(-1335243049838641330L)

        /**
         * Consumes no bytes, matching the empty write.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DoDFAArg = DoDFAArg()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DoDFAArg) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("DoDFAArg (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
