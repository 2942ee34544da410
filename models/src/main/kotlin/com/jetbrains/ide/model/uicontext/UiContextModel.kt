package com.jetbrains.ide.model.uicontext

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Protocol extension of the frontend's UI context: one counter per kind of UI change (caret, focus, selection, text
 * control, document), so that the backend can tell whether what it computed is still current ([ContextPair]).
 */
class UiContextModel private constructor(
    private val _caret: RdOptionalProperty<Int>,
    private val _focus: RdOptionalProperty<Int>,
    private val _selection: RdOptionalProperty<Int>,
    private val _textControl: RdOptionalProperty<Int>,
    private val _document: RdOptionalProperty<Int>
) : RdExtBase() {
    //companion

    companion object : ISerializersOwner {

        /**
         * Registers nothing: every field is an Int property, handled by FrameworkMarshallers.Int.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }


        /**
         * Must equal the other side's hash for this model, or the two sides do not describe the
         * same model.
         */
        const val serializationHash = 4391275203541183873L

    }
    override val serializersOwner: ISerializersOwner get() = UiContextModel
    override val serializationHash: Long get() = UiContextModel.serializationHash

    //fields
    val caret: IOptProperty<Int> get() = _caret
    val focus: IOptProperty<Int> get() = _focus
    val selection: IOptProperty<Int> get() = _selection
    val textControl: IOptProperty<Int> get() = _textControl
    val document: IOptProperty<Int> get() = _document
    //initializer
    init {
        // The properties are bound under these names. The other side must use the same names for
        // the values to meet.
        bindableChildren.add("caret" to _caret)
        bindableChildren.add("focus" to _focus)
        bindableChildren.add("selection" to _selection)
        bindableChildren.add("textControl" to _textControl)
        bindableChildren.add("document" to _document)
    }

    //secondary constructor
    internal constructor(
    ) : this(
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("UiContextModel (")
        printer.indent {
            print("caret = "); _caret.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("selection = "); _selection.print(printer); println()
            print("textControl = "); _textControl.print(printer); println()
            print("document = "); _document.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): UiContextModel   {
        // Each property is cloned, so the copy shares no reactive state with this model.
        return UiContextModel(
            _caret.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _selection.deepClonePolymorphic(),
            _textControl.deepClonePolymorphic(),
            _document.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}

/**
 * The protocol holds one extension of this class. The first call creates it with all five counters
 * unset.
 */
fun IProtocol.getUiContextModel(): UiContextModel = getOrCreateExtension(UiContextModel::class) { UiContextModel() }
