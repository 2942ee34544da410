/*
 * Models a named group of inspections together with an optional flag saying whether the group's
 * severity can be reset and a signal that asks for the reset. The companion marshaller writes and
 * reads the group's RdId, name, polymorphic inspection list, flag and signal in one fixed order.
 * The two init blocks register the list, property and signal as bindable children, so binding the
 * group binds them too. Outside code reaches the flag and signal through interface-typed views.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private so read and deepClone can pass in reactive members that are
 * already decoded or copied, while other callers use the public constructor.
 */
class InspectionSeverityGroupModel private constructor(
    val groupName: String,
    val inspections: List<InspectionModelBase>,
    private val _canResetSeverity: RdOptionalProperty<Boolean>,
    private val _resetSeverity: RdSignal<Unit>
) : RdBindableBase() {

    /**
     * A new group starts with an unset optional Bool property and a fresh Unit signal.
     */
    constructor(groupName: String, inspections: List<InspectionModelBase>) : this(
            groupName,
            inspections,
            RdOptionalProperty(FrameworkMarshallers.Bool),
            RdSignal(FrameworkMarshallers.Void)
    )

    /**
     * IOptProperty and ISignal views of the private Rd members, which the marshaller and deepClone
     * use directly.
     */
    val canResetSeverity: IOptProperty<Boolean> get() = _canResetSeverity
    val resetSeverity: ISignal<Unit> get() = _resetSeverity

    //companion
    companion object : IMarshaller<InspectionSeverityGroupModel> {
        override val _type: KClass<InspectionSeverityGroupModel> = InspectionSeverityGroupModel::class
        /**
         * Fixed type id identifying this class to the serializers, built anew by the getter on
         * each access.
         */
        override val id: RdId get() = RdId(-3023897073291542258)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionSeverityGroupModel {
            val id = RdId.read(buffer)
            val groupName = buffer.readString()
            // Each element is read polymorphically, with InspectionModelBase passed as the
            // declaration used for type ids the serializers do not know.
            val inspections = buffer.readList { ctx.serializers.readPolymorphic<InspectionModelBase>(ctx, buffer, InspectionModelBase) }
            val _canResetSeverity = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _resetSeverity = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId restores the RdId read first, so the decoded group keeps the identity it was
            // written with.
            return InspectionSeverityGroupModel(groupName, inspections, _canResetSeverity, _resetSeverity).withId(id)
        }

        /**
         * Writes in exactly the order read expects; changing one side without the other misreads
         * every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionSeverityGroupModel) {
            value.rdid.write(buffer)
            buffer.writeString(value.groupName)
            // writePolymorphic writes each element with its type, so read can choose the matching
            // marshaller per element.
            buffer.writeList(value.inspections) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdOptionalProperty.write(ctx, buffer, value._canResetSeverity)
            RdSignal.write(ctx, buffer, value._resetSeverity)
        }

    }

    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("InspectionSeverityGroupModel (")
        printer.indent {
            print("groupName = "); groupName.print(printer); println()
            print("inspections = "); inspections.print(printer); println()
            print("canResetSeverity = "); _canResetSeverity.print(printer); println()
            print("resetSeverity = "); _resetSeverity.print(printer); println()
        }
        printer.print(")")
    }

    //deepClone
    override fun deepClone(): InspectionSeverityGroupModel {
        // Inspections and both reactive members are deep-cloned; withId is not applied, so the
        // copy does not take this instance's rdid.
        return InspectionSeverityGroupModel(
                groupName,
                inspections.deepClonePolymorphic(),
                _canResetSeverity.deepClonePolymorphic(),
                _resetSeverity.deepClonePolymorphic()
        )
    }

    /**
     * Sets optimizeNested on the flag property during construction, before the group can be bound.
     */
    init {
        _canResetSeverity.optimizeNested = true
    }

    init {
        // Init blocks run in declaration order, so these registrations follow the optimizeNested
        // setting; each name labels its child within the group.
        bindableChildren.add("inspections" to inspections)
        bindableChildren.add("canResetSeverity" to _canResetSeverity)
        bindableChildren.add("resetSeverity" to _resetSeverity)
    }
}
