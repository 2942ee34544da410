package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no data. Nothing is written, read makes a new instance, and all instances are equal.
 */
class RdLiveTemplateMacroArg : IPrintable {

    companion object : IMarshaller<RdLiveTemplateMacroArg> {
        override val _type: KClass<RdLiveTemplateMacroArg> = RdLiveTemplateMacroArg::class
        override val id: RdId get() = RdId(-5488913906137187171L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdLiveTemplateMacroArg = RdLiveTemplateMacroArg()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdLiveTemplateMacroArg) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    /**
     * Zero for every instance, matching equals, which treats all instances alike.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdLiveTemplateMacroArg (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
