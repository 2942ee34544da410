/*
 * Models a unit test session manager as three optional reactive values and five one-way signals,
 * all synchronized over a reactive protocol once the object is bound. The active and last-used
 * session ids are UUIDs, and a boolean records whether the tool window is initialized. The signals
 * carry commands and events: close everything (no payload), close one session by UUID, and open,
 * notify or navigate with argument objects. The companion marshaller writes the object's id and
 * then each member in a fixed order, and `read` must consume them in that same order. Each member
 * is registered as a named bindable child so it is bound together with this object.
 */
package com.jetbrains.rider.model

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
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor is private and takes members that are already built, so instances come only from
 * the no-arg constructor, `read` or `deepClone`.
 */
class RdUnitTestSessionManager private constructor(
  private val _activeSessionId: RdOptionalProperty<java.util.UUID>,
  private val _lastUsedSessionId: RdOptionalProperty<java.util.UUID>,
  private val _toolWindowIsInitialized: RdOptionalProperty<Boolean>,
  private val _closeAllSessions: RdSignal<Unit>,
  private val _closeSession: RdSignal<java.util.UUID>,
  private val _openSession: RdSignal<RdUnitTestOpenSessionArgs>,
  private val _showNotification: RdSignal<RdUnitTestNotificationArgs>,
  private val _navigate: RdSignal<RdUnitTestNavigationToSessionArgs>
) : RdBindableBase() {
  //companion
  
  companion object : IMarshaller<RdUnitTestSessionManager> {
    override val _type: KClass<RdUnitTestSessionManager> = RdUnitTestSessionManager::class
    
    /**
     * Returns the same fixed type identifier on every access; `read` and `write` depend on both
     * sides agreeing on it.
     */
    @Suppress("UNCHECKED_CAST")
    override val id: RdId get() = RdId(1343871556697365010L)
    
    /**
     * Takes the object's id first, then the eight members in exactly the order `write` emits them;
     * reordering either method alone misaligns every later field in the buffer. `withId` attaches
     * the id that was read to the new instance.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestSessionManager  {
      val _id = RdId.read(buffer)
      val activeSessionId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Guid)
      val lastUsedSessionId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Guid)
      val toolWindowIsInitialized = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val closeAllSessions = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val closeSession = RdSignal.read(ctx, buffer, FrameworkMarshallers.Guid)
      val openSession = RdSignal.read(ctx, buffer, RdUnitTestOpenSessionArgs)
      val showNotification = RdSignal.read(ctx, buffer, RdUnitTestNotificationArgs)
      val navigate = RdSignal.read(ctx, buffer, RdUnitTestNavigationToSessionArgs)
      return RdUnitTestSessionManager(activeSessionId, lastUsedSessionId, toolWindowIsInitialized, closeAllSessions, closeSession, openSession, showNotification, navigate).withId(_id)
    }
    
    /**
     * Mirrors `read` field for field, starting with this object's `rdid`.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestSessionManager)  {
      value.rdid.write(buffer)
      RdOptionalProperty.write(ctx, buffer, value._activeSessionId)
      RdOptionalProperty.write(ctx, buffer, value._lastUsedSessionId)
      RdOptionalProperty.write(ctx, buffer, value._toolWindowIsInitialized)
      RdSignal.write(ctx, buffer, value._closeAllSessions)
      RdSignal.write(ctx, buffer, value._closeSession)
      RdSignal.write(ctx, buffer, value._openSession)
      RdSignal.write(ctx, buffer, value._showNotification)
      RdSignal.write(ctx, buffer, value._navigate)
    }
    
    
  }
  //fields
  val activeSessionId : IOptProperty<java.util.UUID> get() = _activeSessionId
  /**
   * Each public view returns the same backing object typed as an interface, so subscribers and
   * setters act on the synchronized member itself.
   */
  val lastUsedSessionId : IOptProperty<java.util.UUID> get() = _lastUsedSessionId
  val toolWindowIsInitialized : IOptProperty<Boolean> get() = _toolWindowIsInitialized
  /**
   * `closeAllSessions` carries `Unit`, which is why it is built with the `Void` marshaller rather
   * than one with a payload.
   */
  val closeAllSessions : ISignal<Unit> get() = _closeAllSessions
  val closeSession : ISignal<java.util.UUID> get() = _closeSession
  val openSession : ISignal<RdUnitTestOpenSessionArgs> get() = _openSession
  val showNotification : ISignal<RdUnitTestNotificationArgs> get() = _showNotification
  val navigate : ISignal<RdUnitTestNavigationToSessionArgs> get() = _navigate
  //constructor
  constructor() : this(
    RdOptionalProperty<java.util.UUID>(FrameworkMarshallers.Guid),
    RdOptionalProperty<java.util.UUID>(FrameworkMarshallers.Guid),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdSignal<java.util.UUID>(FrameworkMarshallers.Guid),
    RdSignal<RdUnitTestOpenSessionArgs>(RdUnitTestOpenSessionArgs),
    RdSignal<RdUnitTestNotificationArgs>(RdUnitTestNotificationArgs),
    RdSignal<RdUnitTestNavigationToSessionArgs>(RdUnitTestNavigationToSessionArgs)
  )
  
  /**
   * Sets `optimizeNested` only on the three properties; none of the signals gets this flag.
   */
  init{
    _activeSessionId.optimizeNested = true
    _lastUsedSessionId.optimizeNested = true
    _toolWindowIsInitialized.optimizeNested = true
  }
  
  /**
   * The string keys name each child within this object, and the list order matches the order of
   * the marshalled fields.
   */
  init {
    bindableChildren.add("activeSessionId" to _activeSessionId)
    bindableChildren.add("lastUsedSessionId" to _lastUsedSessionId)
    bindableChildren.add("toolWindowIsInitialized" to _toolWindowIsInitialized)
    bindableChildren.add("closeAllSessions" to _closeAllSessions)
    bindableChildren.add("closeSession" to _closeSession)
    bindableChildren.add("openSession" to _openSession)
    bindableChildren.add("showNotification" to _showNotification)
    bindableChildren.add("navigate" to _navigate)
  }
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // Output has the form `RdUnitTestSessionManager (` followed by indented lines such as
    // `activeSessionId = ...`, one per member.
    printer.println("RdUnitTestSessionManager (")
    printer.indent {
      print("activeSessionId = "); _activeSessionId.print(printer); println()
      print("lastUsedSessionId = "); _lastUsedSessionId.print(printer); println()
      print("toolWindowIsInitialized = "); _toolWindowIsInitialized.print(printer); println()
      print("closeAllSessions = "); _closeAllSessions.print(printer); println()
      print("closeSession = "); _closeSession.print(printer); println()
      print("openSession = "); _openSession.print(printer); println()
      print("showNotification = "); _showNotification.print(printer); println()
      print("navigate = "); _navigate.print(printer); println()
    }
    // The closing parenthesis is printed without a trailing newline, so a caller can keep writing
    // on the same line.
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdUnitTestSessionManager   {
    // Builds a new instance from deep clones of every member; the id is not passed on, because
    // `withId` is not called here.
    return RdUnitTestSessionManager(
      _activeSessionId.deepClonePolymorphic(),
      _lastUsedSessionId.deepClonePolymorphic(),
      _toolWindowIsInitialized.deepClonePolymorphic(),
      _closeAllSessions.deepClonePolymorphic(),
      _closeSession.deepClonePolymorphic(),
      _openSession.deepClonePolymorphic(),
      _showNotification.deepClonePolymorphic(),
      _navigate.deepClonePolymorphic()
    )
  }
}
