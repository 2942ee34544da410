/*
 * Stands in for an AvatarIconPresentationModel variant this side has no class for. It keeps that
 * variant's id and its payload bytes. Its companion marshaller can write the bytes back but cannot
 * read them. Equality, hashing and printing ignore both fields, so every instance looks alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class AvatarIconPresentationModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : AvatarIconPresentationModel(), IUnknownInstance {

    companion object : IMarshaller<AvatarIconPresentationModel_Unknown> {
        override val id: RdId get() = RdId(6526650095384647093)

        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<AvatarIconPresentationModel_Unknown> = AvatarIconPresentationModel_Unknown::class as KClass<AvatarIconPresentationModel_Unknown>

        /**
         * Reading always throws NotImplementedError, so instances are built directly from an id
         * and bytes already in hand.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AvatarIconPresentationModel_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")
        /**
         * Writes back the kept bytes and nothing else; this method does not write unknownId.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AvatarIconPresentationModel_Unknown) {buffer.writeByteArrayRaw(value.unknownBytes)}
    }
    /**
     * Any two instances of this exact class are equal whatever their id or bytes, which agrees
     * with the constant hash code below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as AvatarIconPresentationModel_Unknown

        return true
    }
    override fun hashCode(): Int = 0
    override fun print(printer: PrettyPrinter)  {
        printer.println("AvatarIconPresentationModel_Unknown (")
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
