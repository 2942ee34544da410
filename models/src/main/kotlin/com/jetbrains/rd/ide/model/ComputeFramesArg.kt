package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no fields. Write emits no bytes, and read allocates a new instance.
 */
class ComputeFramesArg : IPrintable {

    companion object : IMarshaller<ComputeFramesArg> {
        override val _type: KClass<ComputeFramesArg> = ComputeFramesArg::class
        override val id: RdId get() = RdId(-4868014500011060652L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeFramesArg = ComputeFramesArg()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeFramesArg) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal to every other instance of exactly this class. The constant hash of 0 matches
        // that.
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("ComputeFramesArg (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
