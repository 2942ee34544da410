package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no data: its serialized form is empty and all instances of this class are equal.
 */
class LoopIdIterationInfo : IPrintable {

    companion object : IMarshaller<LoopIdIterationInfo> {
        override val _type: KClass<LoopIdIterationInfo> = LoopIdIterationInfo::class
        override val id: RdId get() = RdId(-6676807081196292128L)

        /**
         * Consumes no bytes from the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LoopIdIterationInfo = LoopIdIterationInfo()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LoopIdIterationInfo) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    /**
     * Returns 0 for every instance, in line with equals checking only the class.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("LoopIdIterationInfo (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
