/*
 * Models one inspection's severity setting: a Severity value bound as a child, plus the name,
 * description, enabled property, can-reset property and reset signal kept in
 * InspectionSettingModelBase. The public constructor creates fresh reactive members, while read
 * and deepClone use the private constructor to pass in existing or cloned ones. The companion
 * marshaller writes the id, both strings, the three reactive members and finally the severity, and
 * read must follow that exact order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InspectionSeveritySettingModel private constructor(
    val severity: Severity,
    inspectionName: String,
    description: String,
    _isEnabled: RdProperty<Boolean?>,
    _canResetSeverity: RdOptionalProperty<Boolean>,
    _resetSeverity: RdSignal<Unit>
) : InspectionSettingModelBase(inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity) {
    //initializer
    init {
        // Severity is bound together with this model, unlike the two strings, which are plain
        // values.
        bindableChildren.add("severity" to severity)
    }
    
    /**
     * isEnabled starts at null using the shared nullable Bool marshaller, canResetSeverity is
     * given no initial value and a new reset signal is made.
     */
    constructor(
        severity: Severity,
        inspectionName: String,
        description: String
    ) : this(
        severity,
        inspectionName,
        description,
        RdProperty<Boolean?>(null, __BoolNullableSerializer   ),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("InspectionSeveritySettingModel (")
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
    //deepClone
    override fun deepClone(): InspectionSeveritySettingModel   {
        // The strings are reused as they are; severity and all three reactive members are cloned.
        return InspectionSeveritySettingModel(
            severity.deepClonePolymorphic(),
            inspectionName,
            description,
            _isEnabled.deepClonePolymorphic(),
            _canResetSeverity.deepClonePolymorphic(),
            _resetSeverity.deepClonePolymorphic()
        )
    }
    
    companion object : IMarshaller<InspectionSeveritySettingModel> {
        override val _type: KClass<InspectionSeveritySettingModel> = InspectionSeveritySettingModel::class
        override val id: RdId get() = RdId(8914853949632260829)
        
        /**
         * One nullable Bool marshaller serves both the constructor and read, so isEnabled can hold
         * true, false or null.
         */
        private val __BoolNullableSerializer = FrameworkMarshallers.Bool.nullable()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionSeveritySettingModel {
            val _id = RdId.read(buffer)
            val inspectionName = buffer.readString()
            val description = buffer.readString()
            // Using the same nullable marshaller as the constructor keeps a null isEnabled
            // readable.
            val _isEnabled = RdProperty.read(ctx, buffer, __BoolNullableSerializer   )
            val _canResetSeverity = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _resetSeverity = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Severity comes last on the wire even though it is the first constructor argument,
            // matching write.
            val severity = Severity.read(ctx, buffer)
            return InspectionSeveritySettingModel(severity, inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionSeveritySettingModel) {
            value.rdid.write(buffer)
            buffer.writeString(value.inspectionName)
            buffer.writeString(value.description)
            // Each reactive member goes through its own class's write, in the same order read
            // expects.
            RdProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._canResetSeverity)
            RdSignal.write(ctx, buffer, value._resetSeverity)
            Severity.write(ctx, buffer, value.severity)
        }
    }
}
