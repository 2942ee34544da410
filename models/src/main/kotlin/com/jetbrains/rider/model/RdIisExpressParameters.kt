package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields. write emits nothing and read consumes nothing, so every instance carries the same
 * content.
 */
class RdIisExpressParameters : IPrintable {

    companion object : IMarshaller<RdIisExpressParameters> {
        override val _type: KClass<RdIisExpressParameters> = RdIisExpressParameters::class
        override val id: RdId get() = RdId(-7801943623155043012L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdIisExpressParameters = RdIisExpressParameters()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdIisExpressParameters) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any two instances of this class are equal because there is no state to compare.
        return other != null && other::class == this::class
    }

    /**
     * A constant hash is consistent with equals, since all instances compare equal.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdIisExpressParameters (")
        printer.print(")")
    }

    override fun toString(): String {
        // Routes through print with a single-line printer, so toString and print always show the
        // same text.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
