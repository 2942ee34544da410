package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields. Nothing is written or read for it, and each read returns a new, empty instance.
 */
class LayerId : IPrintable {

    companion object : IMarshaller<LayerId> {
        override val _type: KClass<LayerId> = LayerId::class
        override val id: RdId get() = RdId(7264551717711729449L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LayerId = LayerId()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LayerId) {
        }
    }

    /**
     * Only the class is compared, so every LayerId equals every other. hashCode is the constant 0
     * to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("LayerId (")
        printer.print(")")
    }

    /**
     * Single-line mode keeps the println inside print from splitting the result.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
