// Stand-in for the IDE platform's MessageBus: publishers are proxies that call every subscribed
// handler of the topic, in subscription order; listeners declared in plugin.xml subscribe first.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Disposer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus implements Disposable {
  private static final Logger LOG = Logger.getInstance(MessageBus.class);
  private final Map<Topic<?>, List<Object>> handlers = new ConcurrentHashMap<>();
  private final Map<String, List<String>> declaredListeners = new ConcurrentHashMap<>();
  private final Map<String, Object> declaredInstances = new ConcurrentHashMap<>();

  /** Listener classes from plugin.xml, created on the first publication to their topic. */
  public void declareListener(String topicClassName, String listenerClassName) {
    declaredListeners.computeIfAbsent(topicClassName, k -> new CopyOnWriteArrayList<>()).add(listenerClassName);
  }

  public MessageBusConnection connect() {
    return new Connection();
  }

  public MessageBusConnection connect(Disposable parentDisposable) {
    Connection connection = new Connection();
    Disposer.register(parentDisposable, connection);
    return connection;
  }

  public MessageBusConnection simpleConnect() { return connect(); }

  @SuppressWarnings("unchecked")
  /** The stand-in's listeners are made when first told, so nothing is preloaded. */
  public <L> L syncAndPreloadPublisher(Topic<L> topic) { return syncPublisher(topic); }

  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> cls = topic.getListenerClass();
    return (L)Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return switch (method.getName()) {
          case "hashCode" -> System.identityHashCode(proxy);
          case "equals" -> proxy == args[0];
          default -> "publisher of " + topic;
        };
      }
      // Handlers run at once inside the publishing call, even during another delivery; the
      // platform queues such nested messages unless the topic asks for immediate delivery.
      for (Object handler : handlersOf(topic)) {
        try {
          method.setAccessible(true);
          method.invoke(handler, args);
        }
        catch (InvocationTargetException e) {
          LOG.error("Listener failed on " + topic, e.getCause());
        }
      }
      return null;
    });
  }

  private List<Object> handlersOf(Topic<?> topic) {
    List<Object> result = new CopyOnWriteArrayList<>();
    List<String> declared = declaredListeners.get(topic.getListenerClass().getName());
    if (declared != null) {
      for (String name : declared) {
        Object instance = declaredInstances.computeIfAbsent(name, n -> {
          try {
            var ctor = Class.forName(n, true, topic.getListenerClass().getClassLoader()).getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
          }
          catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create listener " + n, e);
          }
        });
        result.add(instance);
      }
    }
    List<Object> subscribed = handlers.get(topic);
    if (subscribed != null) result.addAll(subscribed);
    return result;
  }

  @Override
  public void dispose() { handlers.clear(); }

  private final class Connection implements MessageBusConnection {
    private final List<Map.Entry<Topic<?>, Object>> mine = new CopyOnWriteArrayList<>();

    @Override
    public <L> void subscribe(Topic<L> topic, L handler) {
      handlers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
      mine.add(Map.entry(topic, handler));
    }

    @Override
    public void disconnect() {
      for (Map.Entry<Topic<?>, Object> e : mine) {
        List<Object> list = handlers.get(e.getKey());
        if (list != null) list.remove(e.getValue());
      }
      mine.clear();
    }
  }
}
