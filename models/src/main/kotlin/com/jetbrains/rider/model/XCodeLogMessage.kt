package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so every instance of this exact class is interchangeable.
 */
class XCodeLogMessage : IPrintable {

    companion object : IMarshaller<XCodeLogMessage> {
        override val _type: KClass<XCodeLogMessage> = XCodeLogMessage::class
        override val id: RdId get() = RdId(7267724146707282021L)

        /**
         * Consumes no bytes and returns a fresh empty instance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XCodeLogMessage = XCodeLogMessage()

        /**
         * Empty body, matching read, which reads nothing.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XCodeLogMessage) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality rests only on the runtime class.
        return other != null && other::class == this::class
    }

    /**
     * The hash is constant, in line with class-only equality.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("XCodeLogMessage (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
