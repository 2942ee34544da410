package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdUsageTargetList : IPrintable {

    companion object : IMarshaller<RdUsageTargetList> {
        override val _type: KClass<RdUsageTargetList> = RdUsageTargetList::class
        override val id: RdId get() = RdId(-3682775429004537821L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageTargetList = RdUsageTargetList()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageTargetList) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUsageTargetList (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
