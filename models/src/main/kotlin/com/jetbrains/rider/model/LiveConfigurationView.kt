package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields. The marshaller writes no bytes and reads none, and read returns a fresh instance
 * every time.
 */
class LiveConfigurationView : IPrintable {

    companion object : IMarshaller<LiveConfigurationView> {
        override val _type: KClass<LiveConfigurationView> = LiveConfigurationView::class
        override val id: RdId get() = RdId(-166552715983455412L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveConfigurationView = LiveConfigurationView()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveConfigurationView) {
        }
    }

    /**
     * Equality checks only the exact runtime class, so all instances are equal. That is why
     * hashCode is the fixed value 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("LiveConfigurationView (")
        printer.print(")")
    }

    /**
     * Printing in single-line mode stops the println in print from splitting the text.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
