/*
 * Describes the inspection severity options page as an rd model: a plain list of possible
 * severities, a list of polymorphic root groups and a reset signal passed to
 * OptionsPageContentBase. The public constructor makes a new reset signal, while read and
 * deepClone go through the private constructor to supply an existing or cloned one. The companion
 * marshaller writes the id, the reset signal, the severities and the root groups in that order,
 * and read consumes them in the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InspectionSeverityPageContent private constructor(
    val possibleSeverities: List<SeverityElement>,
    val rootGroups: List<InspectionSeverityRootModelBase>,
    _reset: RdSignal<Unit>
) : OptionsPageContentBase(_reset) {
    //initializer
    init {
        // Root groups are bound as children of this model; possibleSeverities is not registered
        // here and stays plain data.
        bindableChildren.add("rootGroups" to rootGroups)
    }
    
    /**
     * Creates a new reset signal that carries no payload, so callers only supply the two lists.
     */
    constructor(
        possibleSeverities: List<SeverityElement>,
        rootGroups: List<InspectionSeverityRootModelBase>
    ) : this(
        possibleSeverities,
        rootGroups,
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("InspectionSeverityPageContent (")
        printer.indent {
            print("possibleSeverities = "); possibleSeverities.print(printer); println()
            print("rootGroups = "); rootGroups.print(printer); println()
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): InspectionSeverityPageContent   {
        // The severities list is passed on by reference, while the root groups and the signal are
        // cloned polymorphically.
        return InspectionSeverityPageContent(
            possibleSeverities,
            rootGroups.deepClonePolymorphic(),
            _reset.deepClonePolymorphic()
        )
    }
    
    companion object : IMarshaller<InspectionSeverityPageContent> {
        override val _type: KClass<InspectionSeverityPageContent> = InspectionSeverityPageContent::class
        override val id: RdId get() = RdId(-1500169024778802618)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionSeverityPageContent {
            // Read order must match write below; swapping any two steps misaligns every later
            // field in the buffer.
            val _id = RdId.read(buffer)
            val _reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val possibleSeverities = buffer.readList { SeverityElement.read(ctx, buffer) }
            // Each root group is read polymorphically against the base declaration, whose
            // readUnknownInstance builds an _Unknown instance when needed.
            val rootGroups = buffer.readList { ctx.serializers.readPolymorphic<InspectionSeverityRootModelBase>(ctx, buffer, InspectionSeverityRootModelBase) }
            return InspectionSeverityPageContent(possibleSeverities, rootGroups, _reset).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionSeverityPageContent) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reset)
            buffer.writeList(value.possibleSeverities) { v -> SeverityElement.write(ctx, buffer, v) }
            // Root groups are written polymorphically so their concrete type can be told apart
            // again on read.
            buffer.writeList(value.rootGroups) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
    }
}
