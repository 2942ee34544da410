package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no data. read builds a fresh instance without touching the buffer, and write leaves the
 * buffer unchanged.
 */
class RdIisExpressStartParameters : IPrintable {

    companion object : IMarshaller<RdIisExpressStartParameters> {
        override val _type: KClass<RdIisExpressStartParameters> = RdIisExpressStartParameters::class
        override val id: RdId get() = RdId(-2581076719755026470L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdIisExpressStartParameters = RdIisExpressStartParameters()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdIisExpressStartParameters) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality depends only on the runtime class. With no fields, any two instances match.
        return other != null && other::class == this::class
    }

    /**
     * Returning 0 keeps hashCode consistent with the class-only equals above.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdIisExpressStartParameters (")
        printer.print(")")
    }

    override fun toString(): String {
        // Reuses print so the string form stays in step with the printed form.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
