package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class SolutionLifecycle : IPrintable {

    companion object : IMarshaller<SolutionLifecycle> {
        override val _type: KClass<SolutionLifecycle> = SolutionLifecycle::class
        override val id: RdId get() = RdId(6076240311154014294L)

        /**
         * There are no fields, so a fresh instance is returned. write emits no bytes to match.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionLifecycle = SolutionLifecycle()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionLifecycle) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any two instances of exactly this class are equal, since there is no state.
        return other != null && other::class == this::class
    }

    /**
     * Constant, so it agrees with equals treating all instances as equal.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("SolutionLifecycle (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
