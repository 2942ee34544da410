package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeTabbedControl : IPrintable {

    companion object : IMarshaller<BeTabbedControl> {
        override val _type: KClass<BeTabbedControl> = BeTabbedControl::class
        override val id: RdId get() = RdId(7999074347620940158L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTabbedControl = BeTabbedControl()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTabbedControl) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("BeTabbedControl (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
