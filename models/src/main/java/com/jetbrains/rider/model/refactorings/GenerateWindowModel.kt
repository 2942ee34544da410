/*
 * Describes a generate window as data: display text, an icon, five behaviour flags, lists of
 * elements, grouping objects and options, and two Unit signals for the OK and cancel buttons. The
 * companion marshaller writes and reads these values in one fixed order, so the same model can be
 * rebuilt on the other side. The init block registers the lists and signals as bindable children,
 * so binding the model also binds them. Local code uses the secondary constructor, which makes
 * fresh signals, while read rebuilds a received model with the sender's signals and id.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private because it takes the signal instances; only read and
 * deepClone pass them in directly.
 */
class GenerateWindowModel private constructor(
    val title: String,
    val description: String,
    val icon: IconModel,
    val allowGrouping: Boolean,
    val forceGrouping: Boolean,
    val allowSorting: Boolean,
    val allowMoving: Boolean,
    val canHaveDescriptions: Boolean,
    val elements: List<GenerateWindowElementModel>,
    val groupingObjects: List<GenerateWindowGroupingObjectModel>,
    val options: List<GenerateWindowOptionModel>,
    private val _okClicked: RdSignal<Unit>,
    private val _cancelClicked: RdSignal<Unit>
) : RdBindableBase() {
    companion object : IMarshaller<GenerateWindowModel> {
        override val _type: KClass<GenerateWindowModel> = GenerateWindowModel::class
        /**
         * This fixed id tells the serializers which marshaller handles this type, so both sides
         * must use the same value.
         */
        override val id: RdId get() = RdId(-5520867914336772783)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenerateWindowModel  {
            // The read order must match write step for step: id, two strings, icon, five booleans,
            // three lists, two signals. Moving one step shifts every later value.
            val id = RdId.read(buffer)
            val title = buffer.readString()
            val description = buffer.readString()
            // The icon is read polymorphically, so any registered IconModel subtype can arrive
            // here, and the cast throws if another type is found.
            val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel
            val allowGrouping = buffer.readBool()
            val forceGrouping = buffer.readBool()
            val allowSorting = buffer.readBool()
            val allowMoving = buffer.readBool()
            val canHaveDescriptions = buffer.readBool()
            val elements = buffer.readList { GenerateWindowElementModel.read(ctx, buffer) }
            val groupingObjects = buffer.readList { GenerateWindowGroupingObjectModel.read(ctx, buffer) }
            // Options go through the polymorphic path because GenerateWindowOptionModel is
            // abstract; its companion, as an abstract declaration, supplies readUnknownInstance
            // for type ids this side does not know.
            val options = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, GenerateWindowOptionModel) as GenerateWindowOptionModel }
            // Each signal is read together with its own id, so it pairs with the sender's signal
            // of the same id; its Unit payload goes through the Void marshaller.
            val _okClicked = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _cancelClicked = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId gives the rebuilt model the id that was read first, so it matches the
            // sender's instance.
            return GenerateWindowModel(title, description, icon, allowGrouping, forceGrouping, allowSorting, allowMoving, canHaveDescriptions, elements, groupingObjects, options, _okClicked, _cancelClicked).withId(id) as GenerateWindowModel
        }
        
        @Suppress("UNCHECKED_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenerateWindowModel)  {
            // The model's own id goes first, which is where read expects it.
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            buffer.writeString(value.description)
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            buffer.writeBool(value.allowGrouping)
            buffer.writeBool(value.forceGrouping)
            buffer.writeBool(value.allowSorting)
            buffer.writeBool(value.allowMoving)
            buffer.writeBool(value.canHaveDescriptions)
            buffer.writeList(value.elements) { v -> GenerateWindowElementModel.write(ctx, buffer, v) }
            buffer.writeList(value.groupingObjects) { v -> GenerateWindowGroupingObjectModel.write(ctx, buffer, v) }
            buffer.writeList(value.options) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdSignal.write(ctx, buffer, value._okClicked)
            RdSignal.write(ctx, buffer, value._cancelClicked)
        }
        
        
    }
    //fields
    val okClicked: ISignal<Unit> get() = _okClicked
    /**
     * Both accessors hand out the private signals typed as ISignal, so code outside sees the same
     * signal objects that are registered as bindable children.
     */
    val cancelClicked: ISignal<Unit> get() = _cancelClicked
    //initializer
    init {
        // Only the lists and signals are registered. Plain values such as title and the flags are
        // fixed when the model is built and take no part in binding.
        bindableChildren.add("elements" to elements)
        bindableChildren.add("groupingObjects" to groupingObjects)
        bindableChildren.add("options" to options)
        bindableChildren.add("okClicked" to _okClicked)
        bindableChildren.add("cancelClicked" to _cancelClicked)
    }
    
    //secondary constructor
    constructor(
        title: String,
        description: String,
        icon: IconModel,
        allowGrouping: Boolean,
        forceGrouping: Boolean,
        allowSorting: Boolean,
        allowMoving: Boolean,
        canHaveDescriptions: Boolean,
        elements: List<GenerateWindowElementModel>,
        groupingObjects: List<GenerateWindowGroupingObjectModel>,
        options: List<GenerateWindowOptionModel>
    ) : this(
        title,
        description,
        icon,
        allowGrouping,
        forceGrouping,
        allowSorting,
        allowMoving,
        canHaveDescriptions,
        elements,
        groupingObjects,
        options,
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each property on its own indented line between "GenerateWindowModel (" and ")",
        // the signals included.
        printer.println("GenerateWindowModel (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("description = "); description.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("allowGrouping = "); allowGrouping.print(printer); println()
            print("forceGrouping = "); forceGrouping.print(printer); println()
            print("allowSorting = "); allowSorting.print(printer); println()
            print("allowMoving = "); allowMoving.print(printer); println()
            print("canHaveDescriptions = "); canHaveDescriptions.print(printer); println()
            print("elements = "); elements.print(printer); println()
            print("groupingObjects = "); groupingObjects.print(printer); println()
            print("options = "); options.print(printer); println()
            print("okClicked = "); _okClicked.print(printer); println()
            print("cancelClicked = "); _cancelClicked.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GenerateWindowModel   {
        // Strings, booleans and the icon pass to the copy as the same references. The three lists
        // and both signals are deep-cloned, so the copy gets its own children and signals and
        // shares none with this model.
        return GenerateWindowModel(
            title,
            description,
            icon,
            allowGrouping,
            forceGrouping,
            allowSorting,
            allowMoving,
            canHaveDescriptions,
            elements.deepClonePolymorphic(),
            groupingObjects.deepClonePolymorphic(),
            options.deepClonePolymorphic(),
            _okClicked.deepClonePolymorphic(),
            _cancelClicked.deepClonePolymorphic()
        )
    }
}
