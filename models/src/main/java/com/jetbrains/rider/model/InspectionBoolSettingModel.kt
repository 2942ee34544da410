/*
 * Models a boolean inspection setting: an optional Boolean value added on top of the name,
 * description, enabled flag, reset-capability flag and reset signal held by
 * InspectionSettingModelBase. The companion marshaller reads and writes these members in one fixed
 * order, starting with the model's RdId, and read reattaches that id to the new instance. The
 * public constructor starts every reactive member empty, with isEnabled as null, while the private
 * constructor takes ready-made members from read and deepClone. On construction, value is
 * registered as a bindable child so it is bound together with the model.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InspectionBoolSettingModel private constructor (
    private val _value: com.jetbrains.rd.framework.impl.RdOptionalProperty<kotlin.Boolean>,
    inspectionName: kotlin.String,
    description: kotlin.String,
    _isEnabled: RdProperty<kotlin.Boolean?>,
    _canResetSeverity: com.jetbrains.rd.framework.impl.RdOptionalProperty<kotlin.Boolean>,
    _resetSeverity: RdSignal<Unit>
) : InspectionSettingModelBase(inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity) {
    //companion
    
    companion object : com.jetbrains.rd.framework.IMarshaller<InspectionBoolSettingModel> {
        override val _type: KClass<InspectionBoolSettingModel> = InspectionBoolSettingModel::class
        override val id: RdId get() = RdId(203392751403578058L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionBoolSettingModel  {
            // The id comes first on the wire and is applied with withId after construction, so the
            // rebuilt model carries the id that was written.
            val _id = RdId.read(buffer)
            val inspectionName = buffer.readString()
            val description = buffer.readString()
            // isEnabled uses the nullable Bool serializer, so null is a valid value on the wire.
            val _isEnabled = RdProperty.read(ctx, buffer, __BoolNullableSerializer)
            val _canResetSeverity = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _resetSeverity = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // value is read last, matching write, even though it is the first constructor
            // parameter.
            val _value = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val res = InspectionBoolSettingModel(_value, inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity)
            res.withId(_id)
            return res
        }
        
        /**
         * Must mirror read exactly: id, inspectionName, description, isEnabled, canResetSeverity,
         * resetSeverity, then value.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionBoolSettingModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.inspectionName)
            buffer.writeString(value.description)
            RdProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._canResetSeverity)
            RdSignal.write(ctx, buffer, value._resetSeverity)
            RdOptionalProperty.write(ctx, buffer, value._value)
        }
        
        /**
         * Shared serializer for the nullable isEnabled flag, used by both read and the public
         * constructor.
         */
        private val __BoolNullableSerializer = FrameworkMarshallers.Bool.nullable()
         
        /**
         * Prints value first, unlike the wire order, where it comes last.
         */
        private fun printFields(model: InspectionBoolSettingModel, printer: com.jetbrains.rd.util.string.PrettyPrinter, indentPrinter: com.jetbrains.rd.util.string.PrettyPrinter) {
            indentPrinter.print("value = ")
            model._value.print(printer)
            indentPrinter.println()
            indentPrinter.print("inspectionName = ")
            model.inspectionName.print(printer)
            indentPrinter.println()
            indentPrinter.print("description = ")
            model.description.print(printer)
            indentPrinter.println()
            indentPrinter.print("isEnabled = ")
            model._isEnabled.print(printer)
            indentPrinter.println()
            indentPrinter.print("canResetSeverity = ")
            model._canResetSeverity.print(printer)
            indentPrinter.println()
            indentPrinter.print("resetSeverity = ")
            model._resetSeverity.print(printer)
            indentPrinter.println()
        }
         
    }
    //fields
    val value: IOptProperty<kotlin.Boolean>
        get() {
            // Exposes _value only through the IOptProperty interface, a property that may hold no
            // value yet.
            return _value
        }
    //initializer
    init {
        // Init blocks run in source order, so optimizeNested is set on value before value is added
        // to bindableChildren in the next block.
        _value.optimizeNested = true
    }
    
    init {
        // Registering value under the name "value" makes it a child that is bound along with this
        // model.
        bindableChildren.add("value" to _value)
    }
    //secondary constructor
    constructor(
        inspectionName: kotlin.String,
        description: kotlin.String
    ) : this(
        RdOptionalProperty(FrameworkMarshallers.Bool),
        inspectionName,
        description,
        RdProperty<kotlin.Boolean?>(null as kotlin.Boolean?, __BoolNullableSerializer),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    //pretty print
    override fun print(printer: com.jetbrains.rd.util.string.PrettyPrinter)  {
        printer.println("InspectionBoolSettingModel (")
        printer.indent {
            printFields(this@InspectionBoolSettingModel, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): InspectionBoolSettingModel  {
        // The reactive members are deep-cloned polymorphically, while the two strings are passed
        // as they are. Unlike read, no withId call is made here.
        return InspectionBoolSettingModel(
            _value.deepClonePolymorphic(),
            inspectionName,
            description,
            _isEnabled.deepClonePolymorphic(),
            _canResetSeverity.deepClonePolymorphic(),
            _resetSeverity.deepClonePolymorphic()
        )
    }
}
