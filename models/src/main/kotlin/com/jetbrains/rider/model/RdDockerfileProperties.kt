package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDockerfileProperties : IPrintable {

    /**
     * No fields are serialized: write is empty and read returns a fresh instance without consuming
     * buffer bytes.
     */
    companion object : IMarshaller<RdDockerfileProperties> {
        override val _type: KClass<RdDockerfileProperties> = RdDockerfileProperties::class
        override val id: RdId get() = RdId(348574872295220420L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDockerfileProperties = RdDockerfileProperties()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDockerfileProperties) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality depends only on the runtime class, so every instance of this type equals every
        // other.
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDockerfileProperties (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
