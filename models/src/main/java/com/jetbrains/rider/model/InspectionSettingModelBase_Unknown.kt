/*
 * Holds an InspectionSettingModelBase of a type the reader could not identify, so it can still be
 * cloned, printed and sent on unchanged. Instances come from
 * InspectionSettingModelBase.readUnknownInstance or the secondary constructor. The marshaller here
 * only writes, emitting the known fields in the reader's order and then the saved bytes.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Id: 8529879028296569628
 */
class InspectionSettingModelBase_Unknown(inspectionName: String, description: String, _isEnabled: RdProperty<Boolean?>, _canResetSeverity: RdOptionalProperty<Boolean>, _resetSeverity: RdSignal<Unit>, override val unknownId: RdId, val unknownBytes: ByteArray) : InspectionSettingModelBase(inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity), IUnknownInstance {

    //secondary constructor with fresh reactive members
    constructor(inspectionName: String, description: String, unknownId: RdId, unknownBytes: ByteArray) : this(inspectionName, description, RdProperty<Boolean?>(null, __BoolNullableSerializer), RdOptionalProperty(FrameworkMarshallers.Bool), RdSignal<Unit>(FrameworkMarshallers.Void), unknownId, unknownBytes)

    /**
     * Marshaller for this type: read is unsupported, while write re-emits the layout that
     * readUnknownInstance consumed.
     */
    companion object : IMarshaller<InspectionSettingModelBase_Unknown> {
        override val _type: KClass<InspectionSettingModelBase_Unknown> = InspectionSettingModelBase_Unknown::class
        // The id is built anew by the getter on each access rather than stored.
        override val id: RdId get() = RdId(8529879028296569628L)

        private val __BoolNullableSerializer = FrameworkMarshallers.Bool.nullable()

        // Always throws NotImplementedError; readUnknownInstance builds these objects instead,
        // since it is given the size needed to collect the trailing bytes.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionSettingModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        // Field order must match readUnknownInstance: rdid, inspectionName, description,
        // isEnabled, canResetSeverity, resetSeverity.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionSettingModelBase_Unknown)  {
            value.rdid.write(buffer)
            buffer.writeString(value.inspectionName)
            buffer.writeString(value.description)
            RdProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._canResetSeverity)
            RdSignal.write(ctx, buffer, value._resetSeverity)
            // The bytes are written raw, with no length before them; on reading, their count comes
            // from the size argument, so the unknown payload round-trips unchanged.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    /**
     * The reactive members are deep-cloned, but the same unknownBytes array and unknownId are
     * passed to the copy, so original and clone share that array.
     */
    override fun deepClone(): InspectionSettingModelBase_Unknown   {
        return InspectionSettingModelBase_Unknown(inspectionName, description, _isEnabled.deepClonePolymorphic(), _canResetSeverity.deepClonePolymorphic(), _resetSeverity.deepClonePolymorphic(), unknownId, unknownBytes)
    }
    /**
     * Prints only the decoded fields; unknownId and unknownBytes do not appear in the output.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("InspectionSettingModelBase_Unknown (")
        printer.indent {
            print("inspectionName = "); inspectionName.print(printer); println()
            print("description = "); description.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("canResetSeverity = "); _canResetSeverity.print(printer); println()
            print("resetSeverity = "); _resetSeverity.print(printer); println()
        }
        printer.print(")")
    }
}
