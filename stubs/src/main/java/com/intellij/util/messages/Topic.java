// Stand-in for the IDE platform's message bus Topic.
package com.intellij.util.messages;

public class Topic<L> {
  public enum BroadcastDirection { TO_CHILDREN, NONE, TO_PARENT, TO_DIRECT_CHILDREN }

  /** Marks a topic published on the application's bus. */
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
  public @interface AppLevel {}

  /** Marks a topic published on a project's bus. */
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
  public @interface ProjectLevel {}

  private final String displayName;
  private final Class<L> listenerClass;

  public Topic(String displayName, Class<L> listenerClass) {
    this.displayName = displayName;
    this.listenerClass = listenerClass;
  }

  /**
   * direction is dropped here; the platform uses it to broadcast to child or parent buses.
   */
  public Topic(String displayName, Class<L> listenerClass, BroadcastDirection direction) {
    this(displayName, listenerClass);
  }

  public Topic(Class<L> listenerClass, BroadcastDirection direction) {
    this(listenerClass.getName(), listenerClass);
  }

  /** immediateDelivery: messages are delivered while another one is being delivered (no queueing here anyway). */
  public Topic(Class<L> listenerClass, BroadcastDirection direction, boolean immediateDelivery) {
    this(listenerClass.getName(), listenerClass);
  }

  public Topic(Class<L> listenerClass) {
    this(listenerClass.getName(), listenerClass);
  }

  public static <L> Topic<L> create(String displayName, Class<L> listenerClass) { return new Topic<>(displayName, listenerClass); }

  public static <L> Topic<L> create(String displayName, Class<L> listenerClass, BroadcastDirection direction) {
    return new Topic<>(displayName, listenerClass);
  }

  public String getDisplayName() { return displayName; }

  public Class<L> getListenerClass() { return listenerClass; }

  @Override
  public String toString() { return displayName; }
}
