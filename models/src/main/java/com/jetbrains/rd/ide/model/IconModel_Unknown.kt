/*
 * Holds an IconModel whose type id was not recognized, keeping that id and the undecoded bytes so
 * the value can be written back out unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class IconModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : IconModel(), IUnknownInstance {

    companion object : IMarshaller<IconModel_Unknown> {
        override val _type: KClass<IconModel_Unknown> = IconModel_Unknown::class
        override val id: RdId get() = RdId(-6675061666011908792L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IconModel_Unknown  {
            // Instances come only from IconModel.readUnknownInstance, which is given the payload
            // size; this read has no size to go by, so it throws instead.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IconModel_Unknown)  {
            // Writes the saved bytes as they are, adding no length or id of its own, so the output
            // repeats what was originally read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as IconModel_Unknown

        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IconModel_Unknown (")
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
