package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * No state. The marshaller writes nothing, and read builds a new instance from zero bytes.
 */
class SaveDictionaryRequest : IPrintable {

    companion object : IMarshaller<SaveDictionaryRequest> {
        override val _type: KClass<SaveDictionaryRequest> = SaveDictionaryRequest::class
        override val id: RdId get() = RdId(-7845940937018201287L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SaveDictionaryRequest = SaveDictionaryRequest()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SaveDictionaryRequest) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    /**
     * A constant 0 keeps hashing consistent with equals, which holds for any two instances of this
     * class.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("SaveDictionaryRequest (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
