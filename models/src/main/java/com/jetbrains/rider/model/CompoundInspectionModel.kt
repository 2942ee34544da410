/*
 * Describes an inspection that groups sub-elements under one severity, name and description, as a
 * node the rd framework can bind and send. Three reactive members come from
 * InspectionWithSeverityModelBase: a nullable Boolean isEnabled property, an optional
 * canResetSeverity property and a resetSeverity signal. The marshaller writes the rd id, the base
 * fields and the reactive members, then the sub-elements last, and read takes them back in exactly
 * that order before attaching the id with withId. deepClone copies the sub-elements and the
 * reactive parts, and passes the strings through unchanged.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CompoundInspectionModel private constructor(
    val subElements: List<InspectionModelBase>,
    severity: Severity,
    inspectionName: String,
    description: String,
    _isEnabled: RdProperty<Boolean?>,
    _canResetSeverity: RdOptionalProperty<Boolean>,
    _resetSeverity: RdSignal<Unit>
) : InspectionWithSeverityModelBase(severity, inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity) {
    //constructor
    init {
        // Registers the sub-elements under "subElements" so they are bound together with this
        // model.
        bindableChildren.add("subElements" to subElements)
    }
    /**
     * A new model starts with isEnabled set to null, canResetSeverity with no value yet and a new
     * resetSeverity signal.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        subElements: List<InspectionModelBase>,
        severity: Severity,
        inspectionName: String,
        description: String
    ) : this(
        subElements,
        severity,
        inspectionName,
        description,
        RdProperty(null, boolNullableSerializer),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(FrameworkMarshallers.Void)
    )
    
    companion object : IMarshaller<CompoundInspectionModel> {
        override val _type: KClass<CompoundInspectionModel> = CompoundInspectionModel::class
        override val id: RdId get() = RdId(8593885372712401751)
        
        // Wraps the Bool marshaller so that null can be sent for isEnabled; both the public
        // constructor and read use this one instance.
        private val boolNullableSerializer: ISerializer<Boolean?> = FrameworkMarshallers.Bool.nullable()
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompoundInspectionModel  {
            val _id = RdId.read(buffer)
            // The base fields are read before the list, the reverse of the constructor's argument
            // order, because the wire order is set by write.
            val severity = Severity.read(ctx, buffer)
            val inspectionName = buffer.readString()
            val description = buffer.readString()
            val _isEnabled = RdProperty.read(ctx, buffer, boolNullableSerializer)
            val _canResetSeverity = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _resetSeverity = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void) as RdSignal<Unit>
            // Each sub-element is read against InspectionModelBase's marshaller, so it may be any
            // subclass, including another compound model.
            val subElements = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, InspectionModelBase.Companion) as InspectionModelBase }
            return CompoundInspectionModel(subElements, severity, inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompoundInspectionModel)  {
            // Every step here must line up one for one with read, since a field out of place
            // shifts every value read after it.
            value.rdid.write(buffer)
            Severity.write(ctx, buffer, value.severity)
            buffer.writeString(value.inspectionName)
            buffer.writeString(value.description)
            RdProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._canResetSeverity)
            RdSignal.write(ctx, buffer, value._resetSeverity)
            // The sub-elements go last and are written polymorphically, so nested lists carry
            // their own type ids.
            buffer.writeList(value.subElements) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v)  }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CompoundInspectionModel (")
        printer.indent {
            // The printed order differs from the wire order and has no effect on serialization.
            print("subElements = "); subElements.print(printer); println()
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
    override fun deepClone(): CompoundInspectionModel   {
        // The copy is built without withId, so it does not carry this model's rdid.
        return CompoundInspectionModel(
            subElements.deepClonePolymorphic(),
            severity.deepClonePolymorphic(),
            inspectionName,
            description,
            _isEnabled.deepClonePolymorphic(),
            _canResetSeverity.deepClonePolymorphic(),
            _resetSeverity.deepClonePolymorphic()
        )
    }
}
