/*
 * Keeps an event source of unrecognized type as its id plus its raw bytes, so the value can be
 * carried and written back out. Instances are built by BeEventSource.readUnknownInstance, not by
 * this marshaller. write emits the saved bytes unchanged.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeEventSource_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeEventSource(), IUnknownInstance {
    companion object : IMarshaller<BeEventSource_Unknown> {
        override val _type: KClass<BeEventSource_Unknown> = BeEventSource_Unknown::class
        override val id: RdId get() = RdId(5243326596830671274)

        /**
         * Direct reading always fails with NotImplementedError; unknown sources arrive through
         * readUnknownInstance instead.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEventSource_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEventSource_Unknown) {
            // Only the payload bytes are written, raw; no id or length is written here.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as BeEventSource_Unknown

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeEventSource_Unknown (")
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine keeps the printed form on one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
