// Stand-in for App Inventor's EventDispatcher, which no registry serves: hands a component's events
// to the handlers that its form registered.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class EventDispatcher
{
  // For each form, its registrations as {componentName, eventName}.
  private static final Map<Form, List<String[]>> registrations = new WeakHashMap<>();

  public static void registerEventForDelegation(Form form, String componentName, String eventName)
  {
    registrations.computeIfAbsent(form, f -> new ArrayList<>()).add(new String[] {componentName, eventName});
  }
  /** Answers whether a handler took the event; the form's generic handlers get it either way. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args)
  {
    Form form = component.getDispatchDelegate();
    boolean handled = false;
    for (String[] registration : registrations.getOrDefault(form, List.of()))
      if (registration[1].equals(eventName))
        handled |= form.dispatchEvent(component, registration[0], eventName, args);
    form.dispatchGenericEvent(component, eventName, !handled, args);
    return handled;
  }
}
