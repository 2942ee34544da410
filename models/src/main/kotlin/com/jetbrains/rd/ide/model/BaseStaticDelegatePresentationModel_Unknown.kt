package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A BaseStaticDelegatePresentationModel of a subtype this side cannot decode. It keeps the
 * remaining bytes so the object can be written back.
 */
class BaseStaticDelegatePresentationModel_Unknown(
    presentation: InlayPresentationModel,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BaseStaticDelegatePresentationModel(presentation), IUnknownInstance {

    companion object : IMarshaller<BaseStaticDelegatePresentationModel_Unknown> {
        override val _type: KClass<BaseStaticDelegatePresentationModel_Unknown> = BaseStaticDelegatePresentationModel_Unknown::class
        override val id: RdId get() = RdId(-5293572984701748389L)

        /**
         * Instances come only from BaseStaticDelegatePresentationModel.readUnknownInstance, and
         * reading one directly throws NotImplementedError.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BaseStaticDelegatePresentationModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BaseStaticDelegatePresentationModel_Unknown) {
            // Writes presentation polymorphically and then the kept bytes, matching the order
            // readUnknownInstance read them in.
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BaseStaticDelegatePresentationModel_Unknown (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BaseStaticDelegatePresentationModel_Unknown

        // The delegate is compared with its own equals. unknownBytes are compared by content
        // below.
        if (presentation != other.presentation) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Only presentation feeds the hash, which stays consistent with equals because equals also
     * checks it.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
