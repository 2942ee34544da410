package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A table or a tree: the lines under an invisible root, laid out by its configuration.
 */
class BeTreeGrid private constructor(
    val fakeRoot: BeTreeGridLine,
    val configuration: BeTreeConfiguration,
    private val _emptyText: RdOptionalProperty<BeEmptyText>,
    private val _progress: RdProperty<AbstractProgress>,
    private val _mouseClicked: RdSignal<Unit>,
    private val _enter: RdSignal<Unit>,
    _validationResult: RdOptionalProperty<ValidationResult>,
    _validationStyle: RdOptionalProperty<ValidationStyle>,
    _handledByParent: RdProperty<Boolean>,
    _revalidate: RdSignal<ValidationTrigger>,
    private val controlFields: BeControlFields
) : BeControlWithValidation(_validationResult, _validationStyle, _handledByParent, _revalidate,
    controlFields.enabled, controlFields.controlId, controlFields.uniqueId, controlFields.dataId, controlFields.focusable, controlFields.tooltip, controlFields.focus, controlFields.visible) {
    companion object : IMarshaller<BeTreeGrid> {
        override val _type: KClass<BeTreeGrid> = BeTreeGrid::class
        override val id: RdId get() = RdId(17406509732073946L)

        /**
         * One polymorphic serializer for AbstractProgress, shared by read and by the public
         * constructor's default progress property.
         */
        private val __AbstractProgressSerializer = AbstractPolymorphic(AbstractProgress)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTreeGrid {
            // Wire order is id, the four validation fields, controlFields, then fakeRoot,
            // configuration, emptyText, progress, mouseClicked and enter. This is not the
            // constructor order; write must follow it exactly, or every later field is misread.
            val _id = RdId.read(buffer)
            val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val controlFields = BeControlFields.read(ctx, buffer)
            // fakeRoot is read polymorphically, so any subtype of BeTreeGridLine may arrive here.
            val fakeRoot = ctx.serializers.readPolymorphic<BeTreeGridLine>(ctx, buffer, BeTreeGridLine)
            val configuration = BeTreeConfiguration.read(ctx, buffer)
            val _emptyText = RdOptionalProperty.read(ctx, buffer, BeEmptyText)
            // Progress values are polymorphic, so the current value may be any AbstractProgress
            // subtype.
            val _progress = RdProperty.read(ctx, buffer, __AbstractProgressSerializer)
            val _mouseClicked = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _enter = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            return BeTreeGrid(fakeRoot, configuration, _emptyText, _progress, _mouseClicked, _enter, _validationResult, _validationStyle, _handledByParent, _revalidate, controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTreeGrid) {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._validationResult)
            RdOptionalProperty.write(ctx, buffer, value._validationStyle)
            RdProperty.write(ctx, buffer, value._handledByParent)
            RdSignal.write(ctx, buffer, value._revalidate)
            // The control fields that were unpacked into the base class are written through this
            // one object, between the validation fields and the grid's own fields.
            value.controlFields.write(ctx, buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.fakeRoot)
            BeTreeConfiguration.write(ctx, buffer, value.configuration)
            RdOptionalProperty.write(ctx, buffer, value._emptyText)
            RdProperty.write(ctx, buffer, value._progress)
            RdSignal.write(ctx, buffer, value._mouseClicked)
            RdSignal.write(ctx, buffer, value._enter)
        }
    }

    /**
     * emptyText is optional and holds no value until it is set.
     */
    val emptyText: IOptProperty<BeEmptyText> get() = _emptyText
    /** What the grid is busy with; an indefinite progress in progress paints it busy. */
    val progress: IProperty<AbstractProgress> get() = _progress
    /** A single click on the grid. */
    val mouseClicked: ISignal<Unit> get() = _mouseClicked
    /** Enter pressed in the grid. */
    val enter: ISignal<Unit> get() = _enter

    /**
     * Only the grid's own members are registered by name here; the validation and control fields
     * go to the base class instead.
     */
    init {
        bindableChildren.add("fakeRoot" to fakeRoot)
        bindableChildren.add("configuration" to configuration)
        bindableChildren.add("emptyText" to _emptyText)
        bindableChildren.add("progress" to _progress)
        bindableChildren.add("mouseClicked" to _mouseClicked)
        bindableChildren.add("enter" to _enter)
    }

    /**
     * A new grid starts with no empty text and an IndefiniteProgress as progress, which per the
     * comment on progress shows it busy. It also has no validation result or style,
     * handledByParent false, and default control fields.
     */
    constructor(fakeRoot: BeTreeGridLine, configuration: BeTreeConfiguration) : this(
        fakeRoot,
        configuration,
        RdOptionalProperty<BeEmptyText>(BeEmptyText),
        RdProperty<AbstractProgress>(IndefiniteProgress(), __AbstractProgressSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ValidationResult>(ValidationResult),
        RdOptionalProperty<ValidationStyle>(ValidationStyle.marshaller),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdSignal<ValidationTrigger>(ValidationTrigger.marshaller),
        BeControlFields()
    )

    /**
     * Printing lists the grid's own fields first and the validation fields after them, which is
     * not the wire order.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeTreeGrid (")
        printer.indent {
            print("fakeRoot = "); fakeRoot.print(printer); println()
            print("configuration = "); configuration.print(printer); println()
            print("emptyText = "); _emptyText.print(printer); println()
            print("progress = "); _progress.print(printer); println()
            print("mouseClicked = "); _mouseClicked.print(printer); println()
            print("enter = "); _enter.print(printer); println()
            print("validationResult = "); _validationResult.print(printer); println()
            print("validationStyle = "); _validationStyle.print(printer); println()
            print("handledByParent = "); _handledByParent.print(printer); println()
            print("revalidate = "); _revalidate.print(printer); println()
            controlFields.print(printer)
        }
        printer.print(")")
    }

    override fun deepClone(): BeTreeGrid = BeTreeGrid(
        fakeRoot.deepClonePolymorphic(),
        configuration.deepClonePolymorphic(),
        _emptyText.deepClonePolymorphic(),
        _progress.deepClonePolymorphic(),
        _mouseClicked.deepClonePolymorphic(),
        _enter.deepClonePolymorphic(),
        _validationResult.deepClonePolymorphic(),
        _validationStyle.deepClonePolymorphic(),
        _handledByParent.deepClonePolymorphic(),
        _revalidate.deepClonePolymorphic(),
        controlFields.deepClone()
    )
}
