package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Field-less, so only its type identifies it on the wire and every instance equals any other.
 */
class GetRowsCountArgument : IPrintable {

    companion object : IMarshaller<GetRowsCountArgument> {
        override val _type: KClass<GetRowsCountArgument> = GetRowsCountArgument::class
        override val id: RdId get() = RdId(-8326644606080306679L)

        /**
         * Reads nothing, matching the empty write below.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetRowsCountArgument = GetRowsCountArgument()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetRowsCountArgument) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    /**
     * Constant 0, consistent with equality decided by runtime class alone.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("GetRowsCountArgument (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
