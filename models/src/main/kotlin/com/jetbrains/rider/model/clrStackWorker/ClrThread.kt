package com.jetbrains.rider.model.clrStackWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so any two instances of this exact class compare equal.
 */
class ClrThread : IPrintable {

    companion object : IMarshaller<ClrThread> {
        override val _type: KClass<ClrThread> = ClrThread::class
        override val id: RdId get() = RdId(-7370935023215800411L)

        /**
         * Reads no bytes and leaves the buffer position unchanged.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClrThread = ClrThread()

        /**
         * Empty: the payload is zero bytes, matching read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClrThread) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    /**
     * Constant hash agrees with equals, which checks only the class.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("ClrThread (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
