package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdLightUsage : IPrintable {

    companion object : IMarshaller<RdLightUsage> {
        override val _type: KClass<RdLightUsage> = RdLightUsage::class
        override val id: RdId get() = RdId(-2240021431015008136L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdLightUsage = RdLightUsage()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdLightUsage) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdLightUsage (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
