/*
 * Defines a bindable remote model of one loaded module, together with the marshaller that moves it
 * over an rd protocol. Plain descriptive values (name, optional path and version, order, ModuleId,
 * project-output flag) are fixed at construction. A list of symbol sources, two optional
 * properties and three remote calls are reactive children. The companion's read and write handle
 * every field in one fixed order, so changing either one means changing the other. The public
 * constructor builds fresh, empty children, while read and deepClone pass ready-made ones through
 * the private constructor.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes reactive children that already exist, so read can hand over
 * deserialized ones and deepClone can hand over copies.
 */
class Module private constructor(
    val name: String,
    val path: String?,
    val version: String?,
    val order: Int,
    val moduleId: ModuleId,
    val isProjectOutputAssembly: Boolean,
    private val _symbols: RdList<SymbolsSource>,
    private val _appDomainName: RdOptionalProperty<String>,
    private val _externalDecompiledSourcesAllowed: RdOptionalProperty<Boolean>,
    private val _loadSymbols: RdCall<Unit, ModuleSymbolsLoadingResult>,
    private val _loadSymbolsFrom: RdCall<String, ModuleSymbolsLoadingResult>,
    private val _setDecompiledSourcesAllowed: RdCall<Boolean, Unit>
) : RdBindableBase() {
    
    /**
     * The companion object is the marshaller for this class, and its id is the fixed type
     * identifier written by the framework.
     */
    companion object : IMarshaller<Module> {
        override val _type: KClass<Module> = Module::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(19172620383L)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Module  {
            // The model's own RdId comes first because write emits it first, and every later field
            // follows the same order as write.
            val id = com.jetbrains.rd.framework.RdId.read(buffer)
            val name = buffer.readString()
            // readNullable reads a presence marker and then, only if a value is present, the
            // string, so null path and version survive the round trip.
            val path = buffer.readNullable { buffer.readString() }
            val version = buffer.readNullable { buffer.readString() }
            val order = buffer.readInt()
            val moduleId = ModuleId.read(ctx, buffer)
            val isProjectOutputAssembly = buffer.readBool()
            // Each element is read through the polymorphic marshaller built on
            // SymbolsSource.Companion, so concrete subtypes of SymbolsSource can appear in the
            // list.
            val symbols = RdList.read(ctx, buffer, AbstractPolymorphic<SymbolsSource>(SymbolsSource.Companion))
            val appDomainName = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val externalDecompiledSourcesAllowed = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // loadSymbols takes no argument (Void), while loadSymbolsFrom takes a String, and both
            // return a polymorphic ModuleSymbolsLoadingResult.
            val loadSymbols = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, AbstractPolymorphic<ModuleSymbolsLoadingResult>(ModuleSymbolsLoadingResult.Companion))
            val loadSymbolsFrom = RdCall.read(ctx, buffer, FrameworkMarshallers.String, AbstractPolymorphic<ModuleSymbolsLoadingResult>(ModuleSymbolsLoadingResult.Companion))
            val setDecompiledSourcesAllowed = RdCall.read(ctx, buffer, FrameworkMarshallers.Bool, FrameworkMarshallers.Void)
            // withId gives the rebuilt object the RdId read above, so it is identified on this
            // side by the same id as on the writing side.
            return Module(name, path, version, order, moduleId, isProjectOutputAssembly, symbols, appDomainName, externalDecompiledSourcesAllowed, loadSymbols, loadSymbolsFrom, setDecompiledSourcesAllowed).withId(id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Module)  {
            // The RdId is written before any field, because read expects it first.
            value.rdid.write(buffer)
            buffer.writeString(value.name)
            buffer.writeNullable(value.path) { buffer.writeString(it) }
            buffer.writeNullable(value.version) { buffer.writeString(it) }
            buffer.writeInt(value.order)
            ModuleId.write(ctx, buffer, value.moduleId)
            buffer.writeBool(value.isProjectOutputAssembly)
            RdList.write(ctx, buffer, value._symbols)
            RdOptionalProperty.write(ctx, buffer, value._appDomainName)
            RdOptionalProperty.write(ctx, buffer, value._externalDecompiledSourcesAllowed)
            RdCall.write(ctx, buffer, value._loadSymbols)
            RdCall.write(ctx, buffer, value._loadSymbolsFrom)
            RdCall.write(ctx, buffer, value._setDecompiledSourcesAllowed)
        }
        
        /**
         * This shared String marshaller is used both when reading appDomainName and when the
         * public constructor creates it, so both paths encode the property the same way.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        
        /**
         * Prints one labelled line per field, in the same order that is used for serialization.
         */
        private fun printFields(value : Module, printer: PrettyPrinter, _indented: PrettyPrinter)  {
            _indented.print("name = "); value.name.print(printer); _indented.println()
            _indented.print("path = "); value.path.print(printer); _indented.println()
            _indented.print("version = "); value.version.print(printer); _indented.println()
            _indented.print("order = "); value.order.print(printer); _indented.println()
            _indented.print("moduleId = "); value.moduleId.print(printer); _indented.println()
            _indented.print("isProjectOutputAssembly = "); value.isProjectOutputAssembly.print(printer); _indented.println()
            _indented.print("symbols = "); value._symbols.print(printer); _indented.println()
            _indented.print("appDomainName = "); value._appDomainName.print(printer); _indented.println()
            _indented.print("externalDecompiledSourcesAllowed = "); value._externalDecompiledSourcesAllowed.print(printer); _indented.println()
            _indented.print("loadSymbols = "); value._loadSymbols.print(printer); _indented.println()
            _indented.print("loadSymbolsFrom = "); value._loadSymbolsFrom.print(printer); _indented.println()
            _indented.print("setDecompiledSourcesAllowed = "); value._setDecompiledSourcesAllowed.print(printer); _indented.println()
        }
    }
    
    val symbols: IMutableViewableList<SymbolsSource> get() = _symbols
    val appDomainName: IOptProperty<String> get() = _appDomainName
    val externalDecompiledSourcesAllowed: IOptPropertyView<Boolean> get() = _externalDecompiledSourcesAllowed
    val loadSymbols: IRdCall<Unit, ModuleSymbolsLoadingResult> get() = _loadSymbols
    val loadSymbolsFrom: IRdCall<String, ModuleSymbolsLoadingResult> get() = _loadSymbolsFrom
    val setDecompiledSourcesAllowed: IRdCall<Boolean, Unit> get() = _setDecompiledSourcesAllowed
    
    init {
        // optimizeNested is switched on for the list and the two properties only, and left
        // unchanged on the three calls.
        _symbols.optimizeNested = true
        _appDomainName.optimizeNested = true
        _externalDecompiledSourcesAllowed.optimizeNested = true
    }
    
    init {
        // Each reactive child is registered under its field name, because binding of this model
        // reaches only the children listed here.
        bindableChildren.add("symbols" to _symbols)
        bindableChildren.add("appDomainName" to _appDomainName)
        bindableChildren.add("externalDecompiledSourcesAllowed" to _externalDecompiledSourcesAllowed)
        bindableChildren.add("loadSymbols" to _loadSymbols)
        bindableChildren.add("loadSymbolsFrom" to _loadSymbolsFrom)
        bindableChildren.add("setDecompiledSourcesAllowed" to _setDecompiledSourcesAllowed)
    }
    
    /**
     * Callers supply only the plain values. The symbols list starts empty, both optional
     * properties start unset, and each call is created with the marshallers that read uses for it.
     */
    constructor(
        name: String,
        path: String?,
        version: String?,
        order: Int,
        moduleId: ModuleId,
        isProjectOutputAssembly: Boolean
    ) : this(
        name,
        path,
        version,
        order,
        moduleId,
        isProjectOutputAssembly,
        RdList<SymbolsSource>(AbstractPolymorphic(SymbolsSource.Companion)),
        RdOptionalProperty<String>(__StringSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdCall<Unit, ModuleSymbolsLoadingResult>(FrameworkMarshallers.Void, AbstractPolymorphic(ModuleSymbolsLoadingResult.Companion)),
        RdCall<String, ModuleSymbolsLoadingResult>(FrameworkMarshallers.String, AbstractPolymorphic(ModuleSymbolsLoadingResult.Companion)),
        RdCall<Boolean, Unit>(FrameworkMarshallers.Bool, FrameworkMarshallers.Void)
    )
    
    /**
     * The output is "Module (", then each field on its own indented line, then a closing ")".
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("Module (")
        printer.indent {
            Companion.printFields(this@Module, printer, this@indent)
        }
        printer.print(")")
    }
    /**
     * Plain values are reused as they are, while every reactive child is deep-cloned so the copy
     * can be bound on its own. No withId is applied, so the clone does not take this object's
     * RdId.
     */
    override fun deepClone(): Module   {
        return Module(
            name,
            path,
            version,
            order,
            moduleId,
            isProjectOutputAssembly,
            _symbols.deepClonePolymorphic(),
            _appDomainName.deepClonePolymorphic(),
            _externalDecompiledSourcesAllowed.deepClonePolymorphic(),
            _loadSymbols.deepClonePolymorphic(),
            _loadSymbolsFrom.deepClonePolymorphic(),
            _setDecompiledSourcesAllowed.deepClonePolymorphic()
        )
    }
}
