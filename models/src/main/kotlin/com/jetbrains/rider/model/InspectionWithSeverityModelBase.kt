package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * severity is the only field added here; the name, description and the three reactive members are
 * passed to InspectionSettingModelBase.
 */
abstract class InspectionWithSeverityModelBase(
    val severity: Severity,
    inspectionName: String,
    description: String,
    _isEnabled: RdProperty<Boolean?>,
    _canResetSeverity: RdOptionalProperty<Boolean>,
    _resetSeverity: RdSignal<Unit>
) : InspectionSettingModelBase(inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity) {

    companion object : IAbstractDeclaration<InspectionWithSeverityModelBase> {
        /**
         * This stream begins with the object's own RdId. The id is read before the fields and
         * reapplied with withId, so the rebuilt instance keeps the identity the sender gave it.
         * Order must match InspectionWithSeverityModelBase_Unknown.write.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): InspectionWithSeverityModelBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val severity = Severity.read(ctx, buffer)
            val inspectionName = buffer.readString()
            val description = buffer.readString()
            // isEnabled may hold null. canResetSeverity may be unset. resetSeverity carries no
            // payload, hence the Void marshaller.
            val _isEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool.nullable())
            val _canResetSeverity = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _resetSeverity = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Everything between the end of the known fields and objectStartPosition + size is
            // kept raw so it can be written back unchanged.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return InspectionWithSeverityModelBase_Unknown(severity, inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity, unknownId, unknownBytes).withId(_id)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("InspectionWithSeverityModelBase (")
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
}
