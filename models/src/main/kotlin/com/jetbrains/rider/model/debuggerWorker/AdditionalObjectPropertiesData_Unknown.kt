package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Keeps an AdditionalObjectPropertiesData subtype that is unknown here as its id plus raw bytes.
 */
class AdditionalObjectPropertiesData_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : AdditionalObjectPropertiesData(), IUnknownInstance {

    companion object : IMarshaller<AdditionalObjectPropertiesData_Unknown> {
        override val _type: KClass<AdditionalObjectPropertiesData_Unknown> = AdditionalObjectPropertiesData_Unknown::class
        override val id: RdId get() = RdId(-4156834150159037574L)

        /**
         * Always throws. The raw bytes cannot be bounded without the size known to the abstract
         * type's reader.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AdditionalObjectPropertiesData_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AdditionalObjectPropertiesData_Unknown) {
            // The bindable id is written ahead of the raw bytes.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AdditionalObjectPropertiesData_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    /**
     * Builds the clone from the same unknownId and the same byte array object.
     */
    override fun deepClone(): AdditionalObjectPropertiesData_Unknown {
        return AdditionalObjectPropertiesData_Unknown(unknownId, unknownBytes)
    }
}
