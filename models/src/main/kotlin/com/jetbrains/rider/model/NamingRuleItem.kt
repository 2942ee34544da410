package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields. write emits no bytes and read consumes none, so each read yields a fresh
 * instance.
 */
class NamingRuleItem : IPrintable {

    companion object : IMarshaller<NamingRuleItem> {
        override val _type: KClass<NamingRuleItem> = NamingRuleItem::class
        override val id: RdId get() = RdId(1003333525875645786L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NamingRuleItem = NamingRuleItem()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NamingRuleItem) {
        }
    }

    /**
     * Only the exact class is compared, so all instances are equal and hashCode has to be
     * constant.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("NamingRuleItem (")
        printer.print(")")
    }

    /**
     * Single-line mode keeps the println inside print from adding a line break.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
