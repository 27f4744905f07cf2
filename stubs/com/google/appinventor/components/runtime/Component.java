// Stand-in for App Inventor's Component interface, which no registry serves: a part of a screen.
package com.google.appinventor.components.runtime;

public interface Component
{
  /** The form whose handlers take this component's events. */
  Form getDispatchDelegate();
}
