/*
 * Holds a protocol extension whose only state is a reactive list of BeControlWithEvents, read and
 * written through a polymorphic serializer. The list is registered as a bindable child, so it is
 * bound together with the extension. Instances come from create, which registers the IdeRoot
 * serializers on the protocol before building an empty list. The protocol extension accessor is
 * the non-deprecated way to reach the model. Printing and deep cloning both walk that single list.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class UIEventLogModel private constructor(
  private val _eventScopes: RdList<BeControlWithEvents>
) : RdExtBase() {
  //companion
  
  companion object : ISerializersOwner {
    /**
     * Left empty: this model registers no serializers of its own and instead relies on
     * IdeRoot.register in create.
     */
    override fun registerSerializersCore(serializers: ISerializers)  {
    }
    
    @JvmStatic
    @JvmName("internalCreateModel")
    @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
    fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): UIEventLogModel  {
      @Suppress("DEPRECATION")
      return create(lifetime, protocol)
    }
    
    @JvmStatic
    @Deprecated("Use protocol.uIEventLogModel or revise the extension scope instead", ReplaceWith("protocol.uIEventLogModel"))
    fun create(lifetime: Lifetime, protocol: IProtocol): UIEventLogModel  {
      // Runs on every call to create, before the model object exists.
      IdeRoot.register(protocol.serializers)
      
      return UIEventLogModel()
    }
    
    
    /**
     * Returned by the instance serializationHash property below, which identifies this model's
     * serialization layout.
     */
    const val serializationHash = 1821809867681126169L
    
  }
  override val serializersOwner: ISerializersOwner get() = UIEventLogModel
  override val serializationHash: Long get() = UIEventLogModel.serializationHash
  
  //fields
  
  val eventScopes: IMutableViewableList<BeControlWithEvents> get() = _eventScopes
  //initializer
  init {
    // Adds the list under the name eventScopes, so binding the extension also binds the list;
    // without this entry the list would stay unbound.
    bindableChildren.add("eventScopes" to _eventScopes)
  }
  
  //secondary constructor
  private constructor(
  ) : this(
    RdList<BeControlWithEvents>(AbstractPolymorphic(BeControlWithEvents))
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("UIEventLogModel (")
    printer.indent {
      print("eventScopes = "); _eventScopes.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): UIEventLogModel   {
    // Uses the private constructor with a polymorphic clone of the list, so cloned elements keep
    // their concrete subtypes.
    return UIEventLogModel(
      _eventScopes.deepClonePolymorphic()
    )
  }
  //threading
  override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
