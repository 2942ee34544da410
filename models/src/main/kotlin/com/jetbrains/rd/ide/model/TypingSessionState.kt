package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no fields: it reads and writes zero bytes, and all instances are equal to each other.
 */
class TypingSessionState : IPrintable {

    companion object : IMarshaller<TypingSessionState> {
        override val _type: KClass<TypingSessionState> = TypingSessionState::class
        override val id: RdId get() = RdId(1817964257628013805L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TypingSessionState = TypingSessionState()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TypingSessionState) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass is never equal to this one.
        return other != null && other::class == this::class
    }

    /**
     * A constant hash fits an equals that treats all instances as equal.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("TypingSessionState (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
