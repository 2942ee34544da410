package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no fields, so the wire form is empty and any two instances compare equal.
 */
class RdUnitTestNavigationToSessionArgs : IPrintable {

    companion object : IMarshaller<RdUnitTestNavigationToSessionArgs> {
        override val _type: KClass<RdUnitTestNavigationToSessionArgs> = RdUnitTestNavigationToSessionArgs::class
        override val id: RdId get() = RdId(1891899796465347161L)

        /**
         * Consumes nothing from the buffer; each call builds a fresh instance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestNavigationToSessionArgs = RdUnitTestNavigationToSessionArgs()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestNavigationToSessionArgs) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality rests only on the runtime class, as there is no state.
        return other != null && other::class == this::class
    }

    /**
     * All instances are equal, so they must all hash to the same value.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUnitTestNavigationToSessionArgs (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
