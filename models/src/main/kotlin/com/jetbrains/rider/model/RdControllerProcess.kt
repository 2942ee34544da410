package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdControllerProcess : IPrintable {

    /**
     * No fields exist, so nothing is written or read; a round trip yields a new instance equal to
     * the original.
     */
    companion object : IMarshaller<RdControllerProcess> {
        override val _type: KClass<RdControllerProcess> = RdControllerProcess::class
        override val id: RdId get() = RdId(-7733851101818419074L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdControllerProcess = RdControllerProcess()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdControllerProcess) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Class comparison rather than an is-check; with no state, any two instances of this class
        // are equal.
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdControllerProcess (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
