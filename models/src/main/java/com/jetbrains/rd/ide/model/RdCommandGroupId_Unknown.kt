/*
 * Holds an RdCommandGroupId payload whose type id was not recognised.
 * RdCommandGroupId.readUnknownInstance creates it from the id and the raw bytes, and its
 * marshaller only writes those bytes back.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdCommandGroupId_Unknown (
    override val unknownId : RdId,
    val unknownBytes : ByteArray
    ) : RdCommandGroupId(), IUnknownInstance {
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdCommandGroupId_Unknown
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Printing gives only the class name with empty parentheses; neither the id nor the bytes
        // appear.
        printer.println("RdCommandGroupId_Unknown (")
        printer.print(")")
    }

    companion object : IMarshaller<RdCommandGroupId_Unknown> {
        override val _type: KClass<RdCommandGroupId_Unknown> = RdCommandGroupId_Unknown::class

        override val id: RdId get() = RdId(-6423129472460805601L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCommandGroupId_Unknown  {
            // The marshaller's read has no size parameter, while readUnknownInstance is given the
            // payload size, so reading goes through that path instead.
            throw NotImplementedError("Unknown instances should not be read via serializer")

        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCommandGroupId_Unknown)  {
            // Emits exactly the stored bytes with no prefix, mirroring the raw read in
            // readUnknownInstance.
            buffer.writeByteArrayRaw(value.unknownBytes)

        }


    }
}
