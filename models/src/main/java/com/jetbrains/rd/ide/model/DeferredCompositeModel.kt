/*
 * Holds an open-with-focus request, an initialization flag, an optional property that can later
 * hold a FileEditorCompositeModel, and a signal that ends this model. The property and signal are
 * private rd objects, exposed to callers only as IOptProperty and IAsyncSignal. The public
 * constructor creates fresh empty ones, while read and deepClone use the private constructor. In
 * every case the init block marks both as async and adds them as bindable children named "model"
 * and "terminate". The marshaller writes the rd id, the property, the request, the flag and the
 * signal, and read consumes them in that same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.Unit
import kotlin.reflect.KClass

/**
 * The model that delays FileEditorCompositeModel creation.
 */
@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class DeferredCompositeModel private constructor(
    private val _model: RdOptionalProperty<FileEditorCompositeModel>,
    val openRequest: OpenWithFocusRequest,
    val isInitializationRequired: Boolean,
    private val _terminate: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<DeferredCompositeModel> {
        override val _type: KClass<DeferredCompositeModel> = DeferredCompositeModel::class
        override val id: RdId get() = RdId(7895402212027417236)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeferredCompositeModel  {
            val _id = RdId.read(buffer)
            // The property and the signal are rebuilt from the stream by their own marshallers;
            // the signal's Unit payload uses the Void marshaller.
            val model = RdOptionalProperty.read(ctx, buffer, FileEditorCompositeModel) 
            val openRequest = OpenWithFocusRequest.read(ctx, buffer)
            val isInitializationRequired = buffer.readBool()
            val terminate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            return DeferredCompositeModel(model, openRequest, isInitializationRequired, terminate).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeferredCompositeModel)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._model)
            OpenWithFocusRequest.write(ctx, buffer, value.openRequest)
            buffer.writeBool(value.isInitializationRequired)
            RdSignal.write(ctx, buffer, value._terminate)
        }
        
    }
    //fields
    
    val model: IOptProperty<FileEditorCompositeModel> get() = _model
    /**
     * Terminates the [DeferredCompositeModel].
     */
    val terminate: IAsyncSignal<Unit> get() = _terminate
    //initializer
    init {
        // Runs for both constructors, so deserialized and cloned instances also have async set
        // before their children are registered.
        _model.async = true
        _terminate.async = true
        // Registering the two members under these names makes them bind together with this model.
        bindableChildren.add("model" to _model)
        bindableChildren.add("terminate" to _terminate)
    }
    
    //secondary constructor
    constructor(
        openRequest: OpenWithFocusRequest,
        isInitializationRequired: Boolean
    ) : this(
        RdOptionalProperty<FileEditorCompositeModel>(FileEditorCompositeModel),
        openRequest,
        isInitializationRequired,
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DeferredCompositeModel (")
        printer.indent {
            print("model = "); _model.print(printer); println()
            print("openRequest = "); openRequest.print(printer); println()
            print("isInitializationRequired = "); isInitializationRequired.print(printer); println()
            print("terminate = "); _terminate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DeferredCompositeModel   {
        return DeferredCompositeModel(
            _model.deepClonePolymorphic(),
            openRequest,
            isInitializationRequired,
            _terminate.deepClonePolymorphic()
        )
    }
}
