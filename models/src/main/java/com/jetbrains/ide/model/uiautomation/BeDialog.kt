/*
 * Models a dialog as an rd protocol object: a few fixed values such as modality, title, size,
 * margin and style, plus reactive properties and signals for content, result, buttons,
 * notification and lifecycle events, with twelve more reactive members handed to
 * BeControlWithValidation. The private constructor takes every member ready-made; the public
 * constructor makes fresh ones, and read() and deepClone() pass in received or cloned ones. The
 * init block registers the dialog's own reactive members and eventLog as named bindable children.
 * The companion marshaller writes the id, then the twelve base members, then the dialog fields,
 * and read() must consume them in exactly that order. print() dumps every member, and deepClone()
 * copies reactive state into a new instance.
 */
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
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Private so that only the public constructor, read() and deepClone() can build instances. The
 * last twelve parameters are forwarded unchanged to BeControlWithValidation. Because isResizable,
 * layoutPersistenceMode, controlBox and style have defaults but sit between parameters that have
 * none, callers that skip them must pass the later arguments by name.
 */
class BeDialog private constructor(
    val projectId: RdProjectId?,
    private val _content: RdOptionalProperty<BeControl>,
    val modality: DialogModality,
    val title: String?,
    val size: BeControlSize,
    private val _minSize: RdProperty<BeControlSize?>,
    private val _maxSize: RdProperty<BeControlSize?>,
    val isResizable: Boolean = true,
    val margin: BeMargin,
    val eventLog: BeEventLog?,
    val layoutPersistenceMode: DialogLayoutPersistenceMode = DialogLayoutPersistenceMode.SIZE_AND_POSITION,
    val controlBox: BeDialogControlBox = BeDialogControlBox.MINIMIZE_MAXIMIZE_AND_CLOSE,
    val style: BeDialogStyle = BeDialogStyle.SIMPLE,
    private val _validationBehavior: RdOptionalProperty<BeDialogState>,
    private val _result: RdOptionalProperty<DialogResult>,
    private val _acceptButton: RdProperty<BePredefinedBehaviorButton?>,
    private val _cancelButton: RdProperty<BePredefinedBehaviorButton?>,
    private val _helpButton: RdProperty<BePredefinedBehaviorButton?>,
    private val _buttons: RdOptionalProperty<List<BeAbstractButton>>,
    private val _extraFooterContent: RdOptionalProperty<BeControl>,
    private val _notification: RdProperty<BeNotification?>,
    private val _activated: RdSignal<Unit>,
    private val _deactivated: RdSignal<Unit>,
    private val _loaded: RdOptionalProperty<Boolean>,
    private val _resize: RdSignal<Unit>,
    _validationResult: RdOptionalProperty<ValidationResult>,
    _validationStyle: RdOptionalProperty<ValidationStyle>,
    _handledByParent: RdProperty<Boolean>,
    _revalidate: RdSignal<ValidationTrigger>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControlWithValidation(
    _validationResult,
    _validationStyle,
    _handledByParent,
    _revalidate,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {

    // Public accessors return the read-side interfaces IOptProperty, IProperty and ISignal. The
    // private RdOptionalProperty, RdProperty and RdSignal fields stay reachable for the companion
    // marshaller, print() and deepClone(). IOptProperty members such as content and result can be
    // unset; IProperty members such as minSize always hold a value, which may be null.
    val content: IOptProperty<BeControl> get() = _content
    val minSize: IProperty<BeControlSize?> get() = _minSize
    val maxSize: IProperty<BeControlSize?> get() = _maxSize
    val validationBehavior: IOptProperty<BeDialogState> get() = _validationBehavior
    val result: IOptProperty<DialogResult> get() = _result
    val acceptButton: IProperty<BePredefinedBehaviorButton?> get() = _acceptButton
    val cancelButton: IProperty<BePredefinedBehaviorButton?> get() = _cancelButton
    val helpButton: IProperty<BePredefinedBehaviorButton?> get() = _helpButton
    val buttons: IOptProperty<List<BeAbstractButton>> get() = _buttons
    val extraFooterContent: IOptProperty<BeControl> get() = _extraFooterContent
    val notification: IProperty<BeNotification?> get() = _notification
    val activated: ISignal<Unit> get() = _activated
    val deactivated: ISignal<Unit> get() = _deactivated
    val loaded: IOptProperty<Boolean> get() = _loaded
    val resize: ISignal<Unit> get() = _resize
    // Builds a new dialog whose reactive members all start fresh. minSize, maxSize, the three
    // predefined buttons, notification and tooltip begin as null. handledByParent begins false and
    // enabled begins true. Every RdOptionalProperty, such as content, result, buttons and loaded,
    // begins with no value. Content and extraFooterContent use AbstractPolymorphic(BeControl), so
    // any BeControl subtype can be stored and serialized.
    constructor(
        projectId: RdProjectId?,
        modality: DialogModality,
        title: String?,
        size: BeControlSize,
        isResizable: Boolean = true,
        margin: BeMargin,
        eventLog: BeEventLog?,
        layoutPersistenceMode: DialogLayoutPersistenceMode = DialogLayoutPersistenceMode.SIZE_AND_POSITION,
        controlBox: BeDialogControlBox = BeDialogControlBox.MINIMIZE_MAXIMIZE_AND_CLOSE,
        style: BeDialogStyle = BeDialogStyle.SIMPLE
    ) : this(
        projectId,
        RdOptionalProperty<BeControl>(AbstractPolymorphic(BeControl)),
        modality,
        title,
        size,
        RdProperty<BeControlSize?>(null, __BeControlSizeNullableSerializer),
        RdProperty<BeControlSize?>(null, __BeControlSizeNullableSerializer),
        isResizable,
        margin,
        eventLog,
        layoutPersistenceMode,
        controlBox,
        style,
        RdOptionalProperty<BeDialogState>(BeDialogState.marshaller),
        RdOptionalProperty<DialogResult>(DialogResult.marshaller),
        RdProperty<BePredefinedBehaviorButton?>(null, __BePredefinedBehaviorButtonNullableSerializer),
        RdProperty<BePredefinedBehaviorButton?>(null, __BePredefinedBehaviorButtonNullableSerializer),
        RdProperty<BePredefinedBehaviorButton?>(null, __BePredefinedBehaviorButtonNullableSerializer),
        RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
        RdOptionalProperty<BeControl>(AbstractPolymorphic(BeControl)),
        RdProperty<BeNotification?>(null, __BeNotificationNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty<ValidationResult>(ValidationResult),
        RdOptionalProperty<ValidationStyle>(ValidationStyle.marshaller),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdSignal<ValidationTrigger>(ValidationTrigger.marshaller),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    // Runs for every instance, whichever constructor or path created it. optimizeNested is set
    // only on minSize, maxSize, validationBehavior, result and loaded; it is not set on the
    // properties that hold controls, buttons or the notification. Each bindableChildren entry
    // pairs a name with a member so that it is bound along with the dialog. eventLog is registered
    // even though it is a plain nullable value rather than a reactive property. The twelve base
    // members are not added here.
    init {
        _minSize.optimizeNested = true
        _maxSize.optimizeNested = true
        _validationBehavior.optimizeNested = true
        _result.optimizeNested = true
        _loaded.optimizeNested = true
        bindableChildren.add("content" to _content)
        bindableChildren.add("minSize" to _minSize)
        bindableChildren.add("maxSize" to _maxSize)
        bindableChildren.add("eventLog" to eventLog)
        bindableChildren.add("validationBehavior" to _validationBehavior)
        bindableChildren.add("result" to _result)
        bindableChildren.add("acceptButton" to _acceptButton)
        bindableChildren.add("cancelButton" to _cancelButton)
        bindableChildren.add("helpButton" to _helpButton)
        bindableChildren.add("buttons" to _buttons)
        bindableChildren.add("extraFooterContent" to _extraFooterContent)
        bindableChildren.add("notification" to _notification)
        bindableChildren.add("activated" to _activated)
        bindableChildren.add("deactivated" to _deactivated)
        bindableChildren.add("loaded" to _loaded)
        bindableChildren.add("resize" to _resize)
    }

    // The companion object is the IMarshaller for BeDialog, so BeDialog itself can be passed
    // wherever a marshaller is expected.
    companion object : IMarshaller<BeDialog> {
        override val _type: KClass<BeDialog> = BeDialog::class

        /**
         * Fixed RdId that identifies BeDialog in polymorphic serialization, so both ends of the
         * protocol must use the same number. A new RdId object is created on each access, but it
         * always carries the same value.
         */
        override val id: RdId get() = RdId(18112446863518)

        /**
         * These serializers are built once and shared by the public constructor, read() and
         * write(). The size serializer wraps AbstractPolymorphic in nullable(), so minSize and
         * maxSize can hold any BeControlSize subtype or null. The button list serializer is
         * polymorphic per element, so it can carry a mix of BeAbstractButton subtypes.
         */
        private val __BeControlSizeNullableSerializer = AbstractPolymorphic(BeControlSize).nullable()
        private val __BePredefinedBehaviorButtonNullableSerializer = BePredefinedBehaviorButton.nullable()
        private val __BeAbstractButtonListSerializer = AbstractPolymorphic(BeAbstractButton).list()
        private val __BeNotificationNullableSerializer = BeNotification.nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()

        /**
         * Rebuilds a dialog from the stream by reading the id, then the twelve base members, then
         * the dialog's own fields. The cast is needed because withId does not return BeDialog.
         * Reading any field out of order shifts every later read and corrupts the whole object.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDialog  {
            // Base control fields come first, in the same order as write() emits them
            val _id = RdId.read(buffer)
            val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // readNullable reads a presence flag and calls RdProjectId.read only when a value
            // follows, mirroring writeNullable in write(). Title and eventLog are read the same
            // way.
            val projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            val _content = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl))
            val modality = buffer.readEnum<DialogModality>()
            val title = buffer.readNullable { buffer.readString() }
            // The non-nullable size is read through ctx.serializers.readPolymorphic, which
            // resolves the concrete BeControlSize subtype from the stream. minSize and maxSize, by
            // contrast, travel inside RdProperty with the nullable polymorphic serializer.
            val size = ctx.serializers.readPolymorphic<BeControlSize>(ctx, buffer, BeControlSize)
            val _minSize = RdProperty.read(ctx, buffer, __BeControlSizeNullableSerializer)
            val _maxSize = RdProperty.read(ctx, buffer, __BeControlSizeNullableSerializer)
            // isResizable, margin and the three enums are plain values rather than reactive
            // members. Once the dialog is built they cannot change, and peers cannot observe
            // changes to them.
            val isResizable = buffer.readBool()
            val margin = BeMargin.read(ctx, buffer)
            val eventLog = buffer.readNullable { BeEventLog.read(ctx, buffer) }
            val layoutPersistenceMode = buffer.readEnum<DialogLayoutPersistenceMode>()
            val controlBox = buffer.readEnum<BeDialogControlBox>()
            val style = buffer.readEnum<BeDialogStyle>()
            val _validationBehavior = RdOptionalProperty.read(ctx, buffer, BeDialogState.marshaller)
            val _result = RdOptionalProperty.read(ctx, buffer, DialogResult.marshaller)
            val _acceptButton = RdProperty.read(ctx, buffer, __BePredefinedBehaviorButtonNullableSerializer)
            val _cancelButton = RdProperty.read(ctx, buffer, __BePredefinedBehaviorButtonNullableSerializer)
            val _helpButton = RdProperty.read(ctx, buffer, __BePredefinedBehaviorButtonNullableSerializer)
            val _buttons = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
            val _extraFooterContent = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl))
            val _notification = RdProperty.read(ctx, buffer, __BeNotificationNullableSerializer)
            val _activated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _deactivated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _loaded = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _resize = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // The argument order differs from the read order. The base members were read first but
            // go last, matching the private constructor's parameter list.
            val res = BeDialog(
                projectId,
                _content,
                modality,
                title,
                size,
                _minSize,
                _maxSize,
                isResizable,
                margin,
                eventLog,
                layoutPersistenceMode,
                controlBox,
                style,
                _validationBehavior,
                _result,
                _acceptButton,
                _cancelButton,
                _helpButton,
                _buttons,
                _extraFooterContent,
                _notification,
                _activated,
                _deactivated,
                _loaded,
                _resize,
                _validationResult,
                _validationStyle,
                _handledByParent,
                _revalidate,
                _enabled,
                _controlId,
                _uniqueId,
                _dataId,
                _focusable,
                _tooltip,
                _focus,
                _visible
            )
            // withId attaches the RdId that was read first, so the rebuilt dialog carries the same
            // id as the one written by the other side.
            return res.withId(_id) as BeDialog
        }

        /**
         * Must mirror read() field by field. A field added to BeDialog has to be written here and
         * read there at the same position, or every later field is misread.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDialog)  {
            // The id goes first because read() consumes it before anything else and reapplies it
            // with withId.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._validationResult)
            RdOptionalProperty.write(ctx, buffer, value._validationStyle)
            RdProperty.write(ctx, buffer, value._handledByParent)
            RdSignal.write(ctx, buffer, value._revalidate)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // writeNullable emits a presence flag and then runs the lambda only for a non-null
            // value. With a null projectId, therefore, only the flag is written.
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._content)
            buffer.writeEnum(value.modality)
            buffer.writeNullable(value.title) { buffer.writeString(it) }
            // writePolymorphic records the concrete BeControlSize type along with its data, which
            // lets readPolymorphic in read() recreate the same subtype.
            ctx.serializers.writePolymorphic(ctx, buffer, value.size)
            RdProperty.write(ctx, buffer, value._minSize)
            RdProperty.write(ctx, buffer, value._maxSize)
            // isResizable is a raw Bool with no property wrapper, so this is the only point where
            // it is written.
            buffer.writeBool(value.isResizable)
            BeMargin.write(ctx, buffer, value.margin)
            // eventLog is written with its own BeEventLog marshaller after a null flag, matching
            // the readNullable call in read().
            buffer.writeNullable(value.eventLog) { BeEventLog.write(ctx, buffer, it) }
            buffer.writeEnum(value.layoutPersistenceMode)
            buffer.writeEnum(value.controlBox)
            buffer.writeEnum(value.style)
            // Everything from validationBehavior to resize is written in the same order as the
            // private constructor lists those parameters. read() follows that order too.
            RdOptionalProperty.write(ctx, buffer, value._validationBehavior)
            RdOptionalProperty.write(ctx, buffer, value._result)
            RdProperty.write(ctx, buffer, value._acceptButton)
            RdProperty.write(ctx, buffer, value._cancelButton)
            RdProperty.write(ctx, buffer, value._helpButton)
            RdOptionalProperty.write(ctx, buffer, value._buttons)
            RdOptionalProperty.write(ctx, buffer, value._extraFooterContent)
            RdProperty.write(ctx, buffer, value._notification)
            RdSignal.write(ctx, buffer, value._activated)
            RdSignal.write(ctx, buffer, value._deactivated)
            RdOptionalProperty.write(ctx, buffer, value._loaded)
            RdSignal.write(ctx, buffer, value._resize)
        }
        
        
    }
    // Writes a multi-line dump: first the dialog's own members in constructor order, then the
    // twelve base members. Reactive members print through their own print() overloads, which
    // receive the same printer, so their output stays inside the indent block.
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeDialog (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("content = "); _content.print(printer); println()
            print("modality = "); modality.print(printer); println()
            print("title = "); title.print(printer); println()
            print("size = "); size.print(printer); println()
            print("minSize = "); _minSize.print(printer); println()
            print("maxSize = "); _maxSize.print(printer); println()
            print("isResizable = "); isResizable.print(printer); println()
            print("margin = "); margin.print(printer); println()
            print("eventLog = "); eventLog.print(printer); println()
            print("layoutPersistenceMode = "); layoutPersistenceMode.print(printer); println()
            print("controlBox = "); controlBox.print(printer); println()
            print("style = "); style.print(printer); println()
            print("validationBehavior = "); _validationBehavior.print(printer); println()
            print("result = "); _result.print(printer); println()
            print("acceptButton = "); _acceptButton.print(printer); println()
            print("cancelButton = "); _cancelButton.print(printer); println()
            print("helpButton = "); _helpButton.print(printer); println()
            print("buttons = "); _buttons.print(printer); println()
            print("extraFooterContent = "); _extraFooterContent.print(printer); println()
            print("notification = "); _notification.print(printer); println()
            print("activated = "); _activated.print(printer); println()
            print("deactivated = "); _deactivated.print(printer); println()
            print("loaded = "); _loaded.print(printer); println()
            print("resize = "); _resize.print(printer); println()
            print("validationResult = "); _validationResult.print(printer); println()
            print("validationStyle = "); _validationStyle.print(printer); println()
            print("handledByParent = "); _handledByParent.print(printer); println()
            print("revalidate = "); _revalidate.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        // The closing parenthesis is printed without a trailing newline, so the caller decides
        // what follows.
        printer.print(")")
    }
    // Creates an independent copy through the private constructor. Every reactive member and
    // eventLog is passed through deepClonePolymorphic. projectId, title, size, margin, isResizable
    // and the enums are passed as the same references. Unlike read(), no withId is applied, so the
    // result does not take this dialog's rdid. As in read(), the base members come last in the
    // argument list.
    override fun deepClone(): BeDialog   {
        return BeDialog(
            projectId,
            _content.deepClonePolymorphic(),
            modality,
            title,
            size,
            _minSize.deepClonePolymorphic(),
            _maxSize.deepClonePolymorphic(),
            isResizable,
            margin,
            eventLog.deepClonePolymorphic(),
            layoutPersistenceMode,
            controlBox,
            style,
            _validationBehavior.deepClonePolymorphic(),
            _result.deepClonePolymorphic(),
            _acceptButton.deepClonePolymorphic(),
            _cancelButton.deepClonePolymorphic(),
            _helpButton.deepClonePolymorphic(),
            _buttons.deepClonePolymorphic(),
            _extraFooterContent.deepClonePolymorphic(),
            _notification.deepClonePolymorphic(),
            _activated.deepClonePolymorphic(),
            _deactivated.deepClonePolymorphic(),
            _loaded.deepClonePolymorphic(),
            _resize.deepClonePolymorphic(),
            _validationResult.deepClonePolymorphic(),
            _validationStyle.deepClonePolymorphic(),
            _handledByParent.deepClonePolymorphic(),
            _revalidate.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }
}
