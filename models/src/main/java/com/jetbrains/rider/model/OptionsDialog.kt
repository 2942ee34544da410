/*
 * Describes a reactive options dialog that is sent over the rd protocol: the companion reads it
 * from a buffer and writes it back, one field at a time, in a fixed order that begins with the
 * object's id. Apart from the nullable layer, which is a plain value, every field is a reactive
 * child (a map, signal or optional property). The init block registers each of these children so
 * that they follow this object's binding. Callers use the public getters, which return the
 * children as read-side interfaces such as ISignal and IMutableViewableMap. The print and
 * deepClone methods walk the same fields in the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.KeyPathComponents
import com.jetbrains.rd.ide.model.PredefinedValue
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OptionsDialog private constructor(
    val layer: SettingsLayer?,
    private val _loadedPages: RdMap<PageId, LoadedPage>,
    private val _save: RdSignal<Unit>,
    private val _cancel: RdSignal<Unit>,
    private val _reload: RdSignal<String>,
    private val _settingsLayerCollection: RdOptionalProperty<SettingsLayerCollection>,
    private val _saveTo: RdSignal<SettingsLayer>,
    private val _selectPage: RdSignal<String>,
    private val _transactionStorage: RdMap<KeyPathComponents, PredefinedValue>,
    private val _transactionStorageChanged: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<OptionsDialog> {
        override val _type: KClass<OptionsDialog> = OptionsDialog::class
        @Suppress("UNUSED_VARIABLE")
        override val id: RdId get() = RdId(-5853138311409391565)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OptionsDialog  {
            // The id comes first in the stream, matching write, but it is attached only after
            // construction, through withId, once every child has been read.
            val _id = RdId.read(buffer)
            // The layer may be null, so it is read with readNullable; write pairs this with
            // writeNullable so that a null layer survives a round trip.
            val layer = buffer.readNullable { SettingsLayer.read(ctx, buffer) }
            // These reads must keep exactly the order of the writes in write, because the buffer
            // carries no field names; swapping any two would misread every later field.
            val loadedPages = RdMap.read(ctx, buffer, PageId, LoadedPage)
            val save = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val cancel = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val reload = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val settingsLayerCollection = RdOptionalProperty.read(ctx, buffer, SettingsLayerCollection)
            val saveTo = RdSignal.read(ctx, buffer, SettingsLayer)
            val selectPage = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            // The values go through AbstractPolymorphic, so each one is read by the marshaller of
            // its own concrete PredefinedValue type rather than a single fixed one.
            val transactionStorage = RdMap.read(ctx, buffer, KeyPathComponents, AbstractPolymorphic(PredefinedValue))
            val transactionStorageChanged = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val res = OptionsDialog(
            layer,
            loadedPages,
            save,
            cancel,
            reload,
            settingsLayerCollection,
            saveTo,
            selectPage,
            transactionStorage,
            transactionStorageChanged
            ) 
            // withId gives the new object the id that was read, so both peers refer to this dialog
            // by the same RdId.
            return res.withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OptionsDialog)  {
            // The id is written first and the layer second, the same order in which read consumes
            // them.
            value.rdid.write(buffer)
            buffer.writeNullable(value.layer) { _v0 -> 
                SettingsLayer.write(ctx, buffer, _v0)
            }
            // The reactive children are written in the same sequence as the reads in read; a field
            // added here needs a matching read at the same position.
            RdMap.write(ctx, buffer, value._loadedPages)
            RdSignal.write(ctx, buffer, value._save)
            RdSignal.write(ctx, buffer, value._cancel)
            RdSignal.write(ctx, buffer, value._reload)
            RdOptionalProperty.write(ctx, buffer, value._settingsLayerCollection)
            RdSignal.write(ctx, buffer, value._saveTo)
            RdSignal.write(ctx, buffer, value._selectPage)
            RdMap.write(ctx, buffer, value._transactionStorage)
            RdSignal.write(ctx, buffer, value._transactionStorageChanged)
        }
    }
    //fields
    val loadedPages: IMutableViewableMap<PageId, LoadedPage> get() = _loadedPages as IMutableViewableMap<PageId, LoadedPage>
    /**
     * Each getter returns its private Rd child as a read-side interface, so callers can fire or
     * observe it but cannot replace the child itself.
     */
    val save: ISignal<Unit> get() = _save as ISignal<Unit>
    val cancel: ISignal<Unit> get() = _cancel as ISignal<Unit>
    val reload: ISignal<String> get() = _reload as ISignal<String>
    val settingsLayerCollection: IOptProperty<SettingsLayerCollection> get() = _settingsLayerCollection as IOptProperty<SettingsLayerCollection>
    val saveTo: ISignal<SettingsLayer> get() = _saveTo as ISignal<SettingsLayer>
    val selectPage: ISignal<String> get() = _selectPage as ISignal<String>
    val transactionStorage: IMutableViewableMap<KeyPathComponents, PredefinedValue> get() = _transactionStorage as IMutableViewableMap<KeyPathComponents, PredefinedValue>
    val transactionStorageChanged: ISignal<Unit> get() = _transactionStorageChanged as ISignal<Unit>
    //initializer
    init {
        // Kotlin runs init blocks in declaration order, so this flag is set on transactionStorage
        // before the next block registers that map as a child.
        _transactionStorage.optimizeNested = true
    }
    
    init {
        // Every reactive field is registered under its own name, so binding this object also binds
        // these children; layer is left out because it is a plain value and not bindable.
        bindableChildren.add("loadedPages" to _loadedPages)
        bindableChildren.add("save" to _save)
        bindableChildren.add("cancel" to _cancel)
        bindableChildren.add("reload" to _reload)
        bindableChildren.add("settingsLayerCollection" to _settingsLayerCollection)
        bindableChildren.add("saveTo" to _saveTo)
        bindableChildren.add("selectPage" to _selectPage)
        bindableChildren.add("transactionStorage" to _transactionStorage)
        bindableChildren.add("transactionStorageChanged" to _transactionStorageChanged)
    }
    
    //secondary constructor
    constructor(
        layer: SettingsLayer?
    ) : this(
        layer,
        RdMap<PageId, LoadedPage>(PageId, LoadedPage),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<String>(FrameworkMarshallers.String),
        RdOptionalProperty<SettingsLayerCollection>(SettingsLayerCollection),
        RdSignal<SettingsLayer>(SettingsLayer),
        RdSignal<String>(FrameworkMarshallers.String),
        RdMap<KeyPathComponents, PredefinedValue>(KeyPathComponents, AbstractPolymorphic(PredefinedValue)),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output takes the form of the name and an opening parenthesis, then one indented
        // "name = value" line per field in declaration order, then a closing parenthesis.
        printer.println("OptionsDialog (")
        printer.indent {
            print("layer = "); layer.print(printer); println()
            print("loadedPages = "); _loadedPages.print(printer); println()
            print("save = "); _save.print(printer); println()
            print("cancel = "); _cancel.print(printer); println()
            print("reload = "); _reload.print(printer); println()
            print("settingsLayerCollection = "); _settingsLayerCollection.print(printer); println()
            print("saveTo = "); _saveTo.print(printer); println()
            print("selectPage = "); _selectPage.print(printer); println()
            print("transactionStorage = "); _transactionStorage.print(printer); println()
            print("transactionStorageChanged = "); _transactionStorageChanged.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller decides what follows
        // it.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): OptionsDialog   {
        // The same layer reference is reused in the clone, while every reactive child is passed
        // through deepClonePolymorphic.
        return OptionsDialog(
            layer,
            _loadedPages.deepClonePolymorphic(),
            _save.deepClonePolymorphic(),
            _cancel.deepClonePolymorphic(),
            _reload.deepClonePolymorphic(),
            _settingsLayerCollection.deepClonePolymorphic(),
            _saveTo.deepClonePolymorphic(),
            _selectPage.deepClonePolymorphic(),
            _transactionStorage.deepClonePolymorphic(),
            _transactionStorageChanged.deepClonePolymorphic()
        )
    }
}
