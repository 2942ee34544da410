package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Represents a subtype not known on this side, keeping its base fields, its subtype id and its
 * trailing bytes so it can be sent on unchanged.
 */
class InspectionWithSeverityModelBase_Unknown(
    severity: Severity,
    inspectionName: String,
    description: String,
    _isEnabled: RdProperty<Boolean?>,
    _canResetSeverity: RdOptionalProperty<Boolean>,
    _resetSeverity: RdSignal<Unit>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : InspectionWithSeverityModelBase(severity, inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity), IUnknownInstance {

    companion object : IMarshaller<InspectionWithSeverityModelBase_Unknown> {
        override val _type: KClass<InspectionWithSeverityModelBase_Unknown> = InspectionWithSeverityModelBase_Unknown::class
        override val id: RdId get() = RdId(-4666041222286515541L)

        /**
         * Only readUnknownInstance, which receives the object size, can build one; this path
         * always throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionWithSeverityModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * rdid comes first, then the fields in the order readUnknownInstance reads them. The raw
         * bytes are last and unprefixed, since the reader sizes them from the object length.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionWithSeverityModelBase_Unknown) {
            value.rdid.write(buffer)
            Severity.write(ctx, buffer, value.severity)
            buffer.writeString(value.inspectionName)
            buffer.writeString(value.description)
            RdProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._canResetSeverity)
            RdSignal.write(ctx, buffer, value._resetSeverity)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("InspectionWithSeverityModelBase_Unknown (")
        printer.indent {
            print("severity = "); severity.print(printer); println()
            print("inspectionName = "); inspectionName.print(printer); println()
            print("description = "); description.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("canResetSeverity = "); _canResetSeverity.print(printer); println()
            print("resetSeverity = "); _resetSeverity.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Base fields and reactive members are cloned, but unknownId and the very same unknownBytes
     * array are shared, so changing the bytes of one copy changes the other.
     */
    override fun deepClone(): InspectionWithSeverityModelBase_Unknown {
        return InspectionWithSeverityModelBase_Unknown(severity.deepClonePolymorphic(), inspectionName.deepClonePolymorphic(), description.deepClonePolymorphic(), _isEnabled.deepClonePolymorphic(), _canResetSeverity.deepClonePolymorphic(), _resetSeverity.deepClonePolymorphic(), unknownId, unknownBytes)
    }
}
