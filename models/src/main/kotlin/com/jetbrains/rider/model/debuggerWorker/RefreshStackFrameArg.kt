package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Argument with no fields. write emits nothing, and read builds a fresh instance without touching
 * the buffer.
 */
class RefreshStackFrameArg : IPrintable {

    companion object : IMarshaller<RefreshStackFrameArg> {
        override val _type: KClass<RefreshStackFrameArg> = RefreshStackFrameArg::class
        override val id: RdId get() = RdId(-66872241548845982L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RefreshStackFrameArg = RefreshStackFrameArg()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RefreshStackFrameArg) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any two instances are equal. That is why hashCode returns one constant for all of them.
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RefreshStackFrameArg (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
