package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so every instance is interchangeable and its serialized form is empty.
 */
class RdGenerateTestsParameters : IPrintable {

    companion object : IMarshaller<RdGenerateTestsParameters> {
        override val _type: KClass<RdGenerateTestsParameters> = RdGenerateTestsParameters::class
        override val id: RdId get() = RdId(8525110591143524801L)

        /**
         * Consumes no bytes, mirroring the empty write; both must change together if a field is
         * added.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdGenerateTestsParameters = RdGenerateTestsParameters()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdGenerateTestsParameters) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact runtime class is checked, so any two instances of this class are equal.
        return other != null && other::class == this::class
    }

    /**
     * Constant hash agrees with equals treating all instances alike.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdGenerateTestsParameters (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
