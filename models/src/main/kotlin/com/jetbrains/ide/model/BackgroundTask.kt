package com.jetbrains.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BackgroundTask : IPrintable {

    companion object : IMarshaller<BackgroundTask> {
        override val _type: KClass<BackgroundTask> = BackgroundTask::class
        override val id: RdId get() = RdId(4496628208441034918L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackgroundTask = BackgroundTask()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackgroundTask) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("BackgroundTask (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
