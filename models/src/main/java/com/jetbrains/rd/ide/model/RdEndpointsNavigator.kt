/*
 * Defines a protocol extension with two asynchronous remote calls that carry navigation arguments,
 * one taking RdNavigateToPositionArgs and one taking RdNavigateToFrontendPositionArgs, and both
 * return Unit. The public no-arg constructor builds each call with FrameworkMarshallers.Void as
 * the response serializer. The private constructor receives the calls, which lets deepClone pass
 * in cloned ones. Init runs on every construction path, marking both calls async and registering
 * them by name as bindable children. Read-only properties expose the calls, and print and
 * deepClone visit them in declaration order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdEndpointsNavigator private constructor(
  private val _navigateToPosition: RdCall<RdNavigateToPositionArgs, Unit>,
  private val _navigateToFrontendPosition: RdCall<RdNavigateToFrontendPositionArgs, Unit>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Empty because the argument marshallers and the Void response serializer go directly to
         * each RdCall, so nothing needs registering here.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * This constant is returned through the serializationHash override, and serializersOwner
         * likewise points at this companion.
         */
        const val serializationHash = -5097193636226152959L
        
    }
    override val serializersOwner: ISerializersOwner get() = RdEndpointsNavigator
    override val serializationHash: Long get() = RdEndpointsNavigator.serializationHash
    
    //fields
    val navigateToPosition: RdCall<RdNavigateToPositionArgs, Unit> get() = _navigateToPosition
    val navigateToFrontendPosition: RdCall<RdNavigateToFrontendPositionArgs, Unit> get() = _navigateToFrontendPosition
    //initializer
    init {
        // Set in init before registration, so copies made by deepClone are async too.
        _navigateToPosition.async = true
        _navigateToFrontendPosition.async = true
        
        // These names key each child on binding and must stay in step with the peer's model.
        bindableChildren.add("navigateToPosition" to _navigateToPosition)
        bindableChildren.add("navigateToFrontendPosition" to _navigateToFrontendPosition)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdCall(RdNavigateToPositionArgs, FrameworkMarshallers.Void),
        RdCall(RdNavigateToFrontendPositionArgs, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a header, one indented line per call, then a closing parenthesis with no newline.
        printer.println("RdEndpointsNavigator (")
        printer.indent {
            print("navigateToPosition = "); _navigateToPosition.print(printer); println()
            print("navigateToFrontendPosition = "); _navigateToFrontendPosition.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEndpointsNavigator   {
        // Clones both calls and passes them to the private constructor, after which init reapplies
        // the async flag and child registration on the copy.
        return RdEndpointsNavigator(
            _navigateToPosition.deepClonePolymorphic(),
            _navigateToFrontendPosition.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
