package com.jetbrains.ide.model.uicontext

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/** A UI context counter's value ([timestamp]) for its [key], as it stood when the backend computed something. */
class ContextPair(
    val key: ContextKey,
    val timestamp: Int
) : IPrintable {

    companion object : IMarshaller<ContextPair> {
        override val _type: KClass<ContextPair> = ContextPair::class
        override val id: RdId get() = RdId(-6779055714713362397L)

        /**
         * Reads key then timestamp, in the same order as write.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ContextPair =
            ContextPair(ContextKey.marshaller.read(ctx, buffer), buffer.readInt())

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ContextPair) {
            ContextKey.marshaller.write(ctx, buffer, value.key)
            buffer.writeInt(value.timestamp)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same class compares equal. A subclass instance never does.
        if (other == null || other::class != this::class) return false
        other as ContextPair
        return key == other.key && timestamp == other.timestamp
    }

    /**
     * For example, a key hashing to 7 with timestamp 3 gives 7 * 31 + 3 = 220.
     */
    override fun hashCode(): Int = key.hashCode() * 31 + timestamp

    override fun print(printer: PrettyPrinter) {
        printer.println("ContextPair (")
        printer.print("key = $key, timestamp = $timestamp")
        printer.print(")")
    }

    override fun toString(): String {
        // A single-line printer, so toString gives the whole print output on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
