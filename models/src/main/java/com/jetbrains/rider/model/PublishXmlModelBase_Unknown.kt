/*
 * Stands in for a PublishXmlModelBase subtype that has no marshaller on this side. It keeps that
 * subtype's RdId in unknownId and its payload in unknownBytes. The companion marshaller only
 * writes such instances back, putting name and absolutePath ahead of the saved bytes. Equality,
 * hashing and printing look only at name and absolutePath.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class PublishXmlModelBase_Unknown(name: String, absolutePath: String, override val unknownId: RdId, val unknownBytes: ByteArray) : PublishXmlModelBase(name, absolutePath), IUnknownInstance {
    //companion

    companion object : IMarshaller<PublishXmlModelBase_Unknown> {
        override val _type: KClass<PublishXmlModelBase_Unknown> = PublishXmlModelBase_Unknown::class
        override val id: RdId get() = RdId(-570056036712688950L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PublishXmlModelBase_Unknown {
            // Calling read always fails with NotImplementedError, so this marshaller is usable
            // only for writing.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PublishXmlModelBase_Unknown) {
            buffer.writeString(value.name)
            buffer.writeString(value.absolutePath)
            // The saved bytes go out unchanged, after the two strings.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing by runtime class means a PublishXmlModelBase of another subtype with the same
        // name and path is never equal to this one.
        if (other == null || other::class != this::class) return false

        other as PublishXmlModelBase_Unknown

        // unknownId and unknownBytes take no part here, so two instances with equal name and path
        // but different payloads compare equal.
        if (name != other.name) return false
        if (absolutePath != other.absolutePath) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // This uses the usual 31-multiplier scheme over the same two fields that equals checks.
        // For example, a name hash of 1 and a path hash of 2 give 1*31+2 = 33.
        __r = __r*31 + name.hashCode()
        __r = __r*31 + absolutePath.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("PublishXmlModelBase_Unknown (")
        printer.indent {
        print("name = "); name.print(printer); println()
        print("absolutePath = "); absolutePath.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
