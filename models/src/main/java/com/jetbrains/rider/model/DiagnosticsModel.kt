/*
 * Defines a protocol extension that groups the diagnostics children: a memory indicator, a
 * string-keyed map of special paths, a boolean assert flag, three calls and one signal. The
 * internal no-argument constructor builds each child with its marshallers. The init blocks then
 * set flags on some children and register every child under a fixed name. Public getters hand the
 * children out behind narrower interfaces. print and deepClone visit the same children in
 * constructor order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class DiagnosticsModel private constructor(
    private val _memoryUsageIndicator: RdMemoryUsageIndicator,
    private val _specialPaths: RdMap<String, RdSpecialPath>,
    private val _backendDocumentAssertEnabled: RdProperty<Boolean>,
    private val _getGeneralInfo: RdCall<Unit, String>,
    private val _canRunRiderOnMachineWideNetCore: RdCall<Unit, Boolean>,
    private val _getCurrentMemoryUsage: RdCall<Boolean, RdMemoryUsageState>,
    private val _notifyAboutUnsupportedNetSdk: RdSignal<RdNotifyAboutUnsupportedNetSdkArgs>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers no serializers; the secondary constructor passes each child its marshallers
         * directly.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * The instance serializationHash property returns this same literal, so changing one
         * without the other makes them disagree.
         */
        const val serializationHash = 999792580615456662L
        
    }
    override val serializersOwner: ISerializersOwner get() = DiagnosticsModel
    
    override val serializationHash: Long get() = 999792580615456662L
    
    //initializer
    init {
        // Sets optimizeNested on the assert flag property while it is still being constructed,
        // before any registration or binding below.
        _backendDocumentAssertEnabled.optimizeNested = true
        
        // Only getGeneralInfo and getCurrentMemoryUsage get the async flag;
        // canRunRiderOnMachineWideNetCore keeps the call's default.
        _getGeneralInfo.async = true
        
        _getCurrentMemoryUsage.async = true
    }
    
    init {
        // Each string key matches the public getter's name, and each pair adds that child to the
        // list of children bound together with this extension.
        bindableChildren.add("memoryUsageIndicator" to _memoryUsageIndicator)
        bindableChildren.add("specialPaths" to _specialPaths)
        bindableChildren.add("backendDocumentAssertEnabled" to _backendDocumentAssertEnabled)
        bindableChildren.add("getGeneralInfo" to _getGeneralInfo)
        bindableChildren.add("canRunRiderOnMachineWideNetCore" to _canRunRiderOnMachineWideNetCore)
        bindableChildren.add("getCurrentMemoryUsage" to _getCurrentMemoryUsage)
        bindableChildren.add("notifyAboutUnsupportedNetSdk" to _notifyAboutUnsupportedNetSdk)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdMemoryUsageIndicator(),
        RdMap(FrameworkMarshallers.String, RdSpecialPath),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdCall(FrameworkMarshallers.Void, FrameworkMarshallers.String),
        RdCall(FrameworkMarshallers.Void, FrameworkMarshallers.Bool),
        RdCall(FrameworkMarshallers.Bool, RdMemoryUsageState),
        RdSignal(RdNotifyAboutUnsupportedNetSdkArgs)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Writes the model name, then each child as a name followed by its own print output on an
        // indented line, then a closing parenthesis.
        printer.println("DiagnosticsModel (")
        printer.indent {
            print("memoryUsageIndicator = "); _memoryUsageIndicator.print(printer); println()
            print("specialPaths = "); _specialPaths.print(printer); println()
            print("backendDocumentAssertEnabled = "); _backendDocumentAssertEnabled.print(printer); println()
            print("getGeneralInfo = "); _getGeneralInfo.print(printer); println()
            print("canRunRiderOnMachineWideNetCore = "); _canRunRiderOnMachineWideNetCore.print(printer); println()
            print("getCurrentMemoryUsage = "); _getCurrentMemoryUsage.print(printer); println()
            print("notifyAboutUnsupportedNetSdk = "); _notifyAboutUnsupportedNetSdk.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DiagnosticsModel   {
        // Builds a new model from polymorphic deep clones of all seven children, passed in the
        // primary constructor's parameter order.
        return DiagnosticsModel(
            _memoryUsageIndicator.deepClonePolymorphic(),
            _specialPaths.deepClonePolymorphic(),
            _backendDocumentAssertEnabled.deepClonePolymorphic(),
            _getGeneralInfo.deepClonePolymorphic(),
            _canRunRiderOnMachineWideNetCore.deepClonePolymorphic(),
            _getCurrentMemoryUsage.deepClonePolymorphic(),
            _notifyAboutUnsupportedNetSdk.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
    //other
    val memoryUsageIndicator: RdMemoryUsageIndicator get() = _memoryUsageIndicator
    /**
     * Hands out the RdMap only as a mutable viewable map; the next getter and the signal getter
     * narrow their types the same way.
     */
    val specialPaths: IMutableViewableMap<String, RdSpecialPath> get() = _specialPaths
    val backendDocumentAssertEnabled: IProperty<Boolean> get() = _backendDocumentAssertEnabled
    val getGeneralInfo: RdCall<Unit, String> get() = _getGeneralInfo
    val canRunRiderOnMachineWideNetCore: RdCall<Unit, Boolean> get() = _canRunRiderOnMachineWideNetCore
    val getCurrentMemoryUsage: RdCall<Boolean, RdMemoryUsageState> get() = _getCurrentMemoryUsage
    val notifyAboutUnsupportedNetSdk: ISignal<RdNotifyAboutUnsupportedNetSdkArgs> get() = _notifyAboutUnsupportedNetSdk
}
