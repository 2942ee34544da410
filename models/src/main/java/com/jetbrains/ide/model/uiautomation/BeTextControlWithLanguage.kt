/*
 * Models a text-editing control with an optional project, an optional language, an optional custom
 * file name and a createPsiFile flag, and exchanges it over the rd protocol. The companion
 * marshaller writes the entity id first, then the twelve reactive members inherited from
 * BeControlWithValidation, then this class's five plain values, and read consumes them in exactly
 * that order. The public constructor builds fresh reactive members with default values. read and
 * deepClone pass existing members through the private constructor instead. The init block
 * registers textControl as a bindable child so that it is bound together with this control.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdLanguage
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Private so that only code inside the class, meaning read, deepClone and the secondary
 * constructor, can supply ready-made reactive members; all other callers get defaults through the
 * public constructor.
 */
class BeTextControlWithLanguage private constructor(
    val projectId: RdProjectId?,
    val textControl: BeTextControl,
    val language: RdLanguage?,
    val customFileName: String?,
    val createPsiFile: Boolean,
    _validationResult: com.jetbrains.rd.framework.impl.RdOptionalProperty<ValidationResult>,
    _validationStyle: com.jetbrains.rd.framework.impl.RdOptionalProperty<ValidationStyle>,
    _handledByParent: com.jetbrains.rd.framework.impl.RdProperty<Boolean>,
    _revalidate: com.jetbrains.rd.framework.impl.RdSignal<ValidationTrigger>,
    _enabled: com.jetbrains.rd.framework.impl.RdProperty<Boolean>,
    _controlId: com.jetbrains.rd.framework.impl.RdProperty<String>,
    _uniqueId: com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>,
    _dataId: com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>,
    _focusable: com.jetbrains.rd.framework.impl.RdOptionalProperty<Boolean>,
    _tooltip: com.jetbrains.rd.framework.impl.RdProperty<String?>,
    _focus: com.jetbrains.rd.framework.impl.RdSignal<Unit>,
    _visible: com.jetbrains.rd.framework.impl.RdOptionalProperty<ControlVisibility>
) : BeControlWithValidation(_validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
 {
    //companion
    
    companion object : IMarshaller<BeTextControlWithLanguage> {
        override val _type: KClass<BeTextControlWithLanguage> = BeTextControlWithLanguage::class
        /**
         * Fixed identifier for this type in rd polymorphic serialization, and the other side must
         * use the same value. A new RdId is built on each access, always with the same constant.
         */
        override val id: RdId get() = RdId(57009586301199672)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextControlWithLanguage  {
            // The entity id comes first because write emits rdid before anything else. It is
            // applied at the end via withId, after the object exists.
            val _id = RdId.read(buffer)
            // The twelve inherited reactive members are read in the same order write emits them.
            // Swapping any two of them on only one side would make every later field misparse.
            val validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Nullable values are read with readNullable to mirror writeNullable in write.
            // projectId, language and customFileName use this, while textControl and createPsiFile
            // are always present.
            val projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            val textControl = BeTextControl.read(ctx, buffer)
            val language = buffer.readNullable { RdLanguage.read(ctx, buffer) }
            val customFileName = buffer.readNullable { buffer.readString() }
            val createPsiFile = buffer.readBool()
            // withId gives the rebuilt control the id read from the stream, so both sides refer to
            // the same entity.
            return BeTextControlWithLanguage(projectId, textControl, language, customFileName, createPsiFile, validationResult, validationStyle, handledByParent, revalidate, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextControlWithLanguage)  {
            // Write order must match read step for step: id, reactive members, then projectId,
            // textControl, language, customFileName and createPsiFile.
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
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
            BeTextControl.write(ctx, buffer, value.textControl)
            buffer.writeNullable(value.language) { RdLanguage.write(ctx, buffer, it) }
            buffer.writeNullable(value.customFileName) { buffer.writeString(it) }
            buffer.writeBool(value.createPsiFile)
        }
    }
    
    /**
     * Starts handledByParent as false, enabled as true, controlId as an empty string and tooltip
     * as null. The optional properties start with no value, and the signals start with no
     * subscribers.
     */
    constructor(
        projectId: RdProjectId?,
        textControl: BeTextControl,
        language: RdLanguage?,
        customFileName: String?,
        createPsiFile: Boolean): this(
        projectId,
        textControl,
        language,
        customFileName,
        createPsiFile,
        RdOptionalProperty(ValidationResult),
        RdOptionalProperty(ValidationStyle.marshaller),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdSignal(ValidationTrigger.marshaller),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", FrameworkMarshallers.String),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, FrameworkMarshallers.String.nullable()),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller))
    //initializer
    init {
        // Registering textControl under the name "textControl" makes it bound and unbound together
        // with this control. Without this, changes in the nested control would not be tied to this
        // control's lifecycle.
        bindableChildren.add("textControl" to textControl)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints this class's own values first and the inherited members after them, which differs
        // from the serialization order; the output is for display only.
        printer.println("BeTextControlWithLanguage (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("textControl = "); textControl.print(printer); println()
            print("language = "); language.print(printer); println()
            print("customFileName = "); customFileName.print(printer); println()
            print("createPsiFile = "); createPsiFile.print(printer); println()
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
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeTextControlWithLanguage   {
        // textControl and every reactive member are deep-cloned, while projectId, language,
        // customFileName and createPsiFile are passed as they are. Unlike read, withId is not
        // applied to the clone here.
        return BeTextControlWithLanguage(
            projectId,
            textControl.deepClonePolymorphic(),
            language,
            customFileName,
            createPsiFile,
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
