/*
 * Shows where the vehicle is: the Initialize handler runs the p$requestLocation procedure, and the
 * GotText handler stores the fields of a 200 JSON reply and lists them on a label, or puts any
 * other response code on a status label. The constructor builds 46 ModuleMethods over one frame.
 * run() only records globals, handlers and components, and $define() carries them out in a fixed
 * order: bind the screen, register events, create the components by reflection, then evaluate the
 * null value, the after-creation thunk, the globals and the components' init thunks. Events come
 * back through dispatchEvent, which applies the handler bound as Component$Event, and the static
 * lambdas reach the screen through the static Location field.
 */
package io.zaldatec.pierrie.Intellidrive;

import android.app.AlertDialog;
import android.util.Log;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.Web;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Stream;

import org.json.JSONObject;

/**
 * The Location screen: it asks the location service where the vehicle is and shows the answer.
 */
public class Location extends Form implements Runnable
{
  /** The running screen: the static lambdas reach the components through it. */
  public static Location Location;
  /**
   * These three fields are filled by $define() through getField with the registered component
   * name, so each must stay public and be named exactly as in run().
   */
  public Label StatusLabel;
  public Web Web1;
  public Label LocationLabel;
  /** The frame's procedures, indexed by selector. */
  public final ModuleMethod[] methods = new ModuleMethod[47];
  /**
   * Maps names to components, to the screen itself and to event handlers keyed as Component$Event.
   */
  private final Map<Symbol, Object> formEnvironment = new HashMap<>();
  // Kept in declaration order, in which the location lines are shown.
  private final Map<Symbol, Object> globalVarEnvironment = new LinkedHashMap<>();
  // The registrations of run(), which $define() carries out.
  private final List<Object[]> events = new ArrayList<>();
  /**
   * Each entry is {container symbol, runtime class simple name, field name, init thunk}.
   */
  private final List<Object[]> components = new ArrayList<>();
  /**
   * Each entry is {global symbol, thunk whose result becomes the global's value}.
   */
  private final List<Object[]> globalVars = new ArrayList<>();
  private final List<Object> formDoAfterCreation = new ArrayList<>();

  public Location()
  {
    Location$frame frame = new Location$frame();
    frame.$main = this;
    // Index 0 stays null, so any selector used below must lie from 1 to 46.
    for (int selector = 1; selector < methods.length; selector++)
      methods[selector] = new ModuleMethod(frame, selector, "selector " + selector);
  }

  /** The screen's program: it only registers, and $define() carries it out. */
  public void run()
  {
    // The globals and procedures in declaration order, each with the selector of its thunk.
    String[] globals = ("g$Latitude 19 p$requestLocation 20 g$Longitude 22 g$Altitude 23 g$Speed 24 p$showLocation 25 "
                        + "g$Bearing 27 g$Accuracy 28 g$Satellites 29 g$Time 30 g$Street 31 g$City 32 g$Region 33 "
                        + "g$PostalCode 34 g$Country 35").split(" ");
    // Pairs of name and selector: "g$Latitude 19" binds g$Latitude to the result of selector 19
    // once $define() runs. The p$ globals must end up holding a ModuleMethod, because
    // Location$Initialize and Web1$GotText apply them.
    for (int i = 0; i < globals.length; i += 2)
      addToGlobalVars(Symbol.valueOf(globals[i]), methods[Integer.parseInt(globals[i + 1])]);
    addToFormDoAfterCreation(methods[36]);
    // Each handler: its component, its event and its selector.
    String[] handlers = ("Location Initialize 37 Location BackPressed 38 Location TitlebarBackButtonClicked 39 "
                         + "Web1 GotText 44").split(" ");
    // Triples: "Web1 GotText 44" binds the symbol Web1$GotText to selector 44, where lookupHandler
    // finds it, and registers Web1/GotText with the dispatcher.
    for (int i = 0; i < handlers.length; i += 3)
      {
        addToFormEnvironment(Symbol.valueOf(handlers[i] + "$" + handlers[i + 1]), methods[Integer.parseInt(handlers[i + 2])]);
        addToEvents(handlers[i], handlers[i + 1]);
      }
    // Listed in display order; the container symbol Location is resolved in $define() only after
    // it has been bound to this screen.
    addToComponents(Symbol.valueOf("Location"), "Label", Symbol.valueOf("StatusLabel"), methods[40]);
    addToComponents(Symbol.valueOf("Location"), "Web", Symbol.valueOf("Web1"), methods[42]);
    addToComponents(Symbol.valueOf("Location"), "Label", Symbol.valueOf("LocationLabel"), methods[45]);
  }

  protected void $define()
  {
    run();
    // Must come before any thunk call, because the static lambdas reach the components through
    // this field; each later screen's $define() replaces it.
    Location = this;
    // Components are built with lookupInFormEnvironment(Location) as their container, so this
    // binding must exist before the loop below.
    addToFormEnvironment(Symbol.valueOf("Location"), this);
    for (Object[] event : events)
      EventDispatcher.registerEventForDelegation(this, event[0].toString(), event[1].toString());
    try
      {
        // Each class is looked up by its simple name in the runtime package, built with its Form
        // constructor, stored in the public field of the same name and bound in the form
        // environment.
        for (Object[] component : components)
          {
            Object created = Class.forName("com.google.appinventor.components.runtime." + component[1])
              .getConstructor(Form.class).newInstance(lookupInFormEnvironment((Symbol) component[0]));
            getClass().getField(component[2].toString()).set(this, created);
            addToFormEnvironment((Symbol) component[2], created);
          }
      }
    catch (ReflectiveOperationException e)
      {
        // A reflection failure shows the error alert and skips every later step, so no global or
        // init thunk runs.
        processException(e);
        return;
      }
    // The null value is bound before any global is evaluated.
    addToGlobalVarEnvironment(Symbol.valueOf("*the-null-value*"), call(methods[17]));
    for (Object thunk : formDoAfterCreation)
      call(thunk);
    // Globals are evaluated in run()'s order, and the LinkedHashMap keeps that order, which
    // lambda9 relies on for display.
    for (Object[] global : globalVars)
      addToGlobalVarEnvironment((Symbol) global[0], call(global[1]));
    // Init thunks run last, after every component exists and every global is set; Web1's URL is
    // set here, so a Get issued later finds it.
    for (Object[] component : components)
      call(component[3]);
  }

  // Calls a procedure of the frame; what it throws goes to processException, and the value is null.
  private Object call(Object procedure, Object... args)
  {
    try
      {
        // Any Throwable, checked or not, becomes the alert and the caller sees null, so a failed
        // global thunk leaves that global null.
        return ((ModuleMethod) procedure).apply(args);
      }
    catch (Throwable e)
      {
        processException(e);
        return null;
      }
  }

  public String getSimpleName(Object object)
  {
    // Gives the name used in generic handler symbols; for this screen it is Location, which makes
    // any$Location$BackPressed.
    return object.getClass().getSimpleName();
  }
  public void androidLogForm(Object message)
  {
    Log.d("Location", String.valueOf(message));
  }
  public void addToFormEnvironment(Symbol name, Object object)
  {
    formEnvironment.put(name, object);
  }
  public Object lookupInFormEnvironment(Symbol name)
  {
    // Unbound names give Boolean.FALSE rather than null.
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    return formEnvironment.getOrDefault(name, defaultValue);
  }
  public boolean isBoundInFormEnvironment(Symbol name)
  {
    return formEnvironment.containsKey(name);
  }
  public void addToGlobalVarEnvironment(Symbol name, Object object)
  {
    globalVarEnvironment.put(name, object);
  }
  public void addToEvents(Object componentName, Object eventName)
  {
    events.add(new Object[] {componentName, eventName});
  }
  public void addToComponents(Object container, Object type, Object name, Object initThunk)
  {
    components.add(new Object[] {container, type, name, initThunk});
  }
  public void addToGlobalVars(Object var, Object thunk)
  {
    globalVars.add(new Object[] {var, thunk});
  }
  public void addToFormDoAfterCreation(Object thunk)
  {
    formDoAfterCreation.add(thunk);
  }
  public void sendError(Object message)
  {
    Log.e("Location", String.valueOf(message));
  }
  public void processException(Object exception)
  {
    // The argument must be a Throwable; the dialog's only button finishes the activity.
    new AlertDialog.Builder(this).setTitle("Runtime Error").setMessage(((Throwable) exception).getMessage())
      .setNeutralButton("End Application", (dialog, which) -> finish()).show();
  }
  public Object lookupHandler(Object componentName, Object eventName)
  {
    // Handler symbols join component and event with $, as in Web1$GotText.
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }
  /** Runs the handler only when the registered name is bound to this very component. */
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
  {
    // Identity, not equality: a Label that raises GotText under the registration Web1 is refused,
    // because Web1 is bound to another object.
    if (lookupInFormEnvironment(Symbol.valueOf(componentName)) != component)
      return false;
    try
      {
        ((ModuleMethod) lookupHandler(componentName, eventName)).apply(args);
        // True tells the caller that a handler took the event.
        return true;
      }
    catch (Throwable e)
      {
        processException(e);
        // A handler that throws counts as not taken, after the alert is shown.
        return false;
      }
  }
  public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args)
  {
    // For BackPressed on this screen the symbol is any$Location$BackPressed.
    Symbol handler = Symbol.valueOf("any$" + getSimpleName(component) + "$" + eventName);
    if (!isBoundInFormEnvironment(handler))
      return;
    // The handler gets the component and notAlreadyHandled ahead of the event's own arguments, so
    // a generic GotText handler takes six.
    call(lookupInFormEnvironment(handler),
         Stream.concat(Stream.of(component, notAlreadyHandled), Arrays.stream(args)).toArray());
  }

  // The value of *the-null-value*.
  static Object lambda2()
  {
    // Unlike the globals below, which start as "", this value is null.
    return null;
  }
  // The globals' initial values, g$Latitude, g$Longitude, g$Altitude and g$Speed.
  static Object lambda3()
  {
    return "";
  }
  static Object lambda6()
  {
    return "";
  }
  static Object lambda7()
  {
    return "";
  }
  static Object lambda8()
  {
    return "";
  }
  // The procedures' thunks, and the procedures p$requestLocation and p$showLocation.
  static Object lambda5()
  {
    // Returns the ModuleMethod of selector 21 itself, so whatever is bound to this result is a
    // procedure to apply later.
    return Location.methods[21];
  }
  static Object lambda10()
  {
    return Location.methods[26];
  }
  static Object lambda4()
  {
    // Only starts the request; the reply comes back later as the GotText event.
    Location.Web1.Get();
    return Values.empty;
  }
  static Object lambda9()
  {
    StringJoiner lines = new StringJoiner("\n");
    // Walks the globals in declaration order and keeps only g$ names with a non-empty value, so p$
    // procedures, *the-null-value* and unset fields are skipped; g$Latitude = 48.85 gives the line
    // "Latitude: 48.85".
    for (Map.Entry<Symbol, Object> global : Location.globalVarEnvironment.entrySet())
      if (global.getKey().toString().startsWith("g$") && !"".equals(global.getValue()))
        lines.add(global.getKey().toString().substring(2) + ": " + global.getValue());
    // With no field set, the joiner yields "", so the label is emptied.
    Location.LocationLabel.Text(lines.toString());
    // Clearing the status ends the "Locating" message.
    Location.StatusLabel.Text("");
    return Values.empty;
  }
  // The initial values of g$Bearing, g$Accuracy, g$Satellites, g$Time, g$Street, g$City, g$Region,
  // g$PostalCode and g$Country.
  static Object lambda11()
  {
    return "";
  }
  static Object lambda12()
  {
    return "";
  }
  static Object lambda13()
  {
    return "";
  }
  static Object lambda14()
  {
    return "";
  }
  static Object lambda15()
  {
    return "";
  }
  static Object lambda16()
  {
    return "";
  }
  static Object lambda17()
  {
    return "";
  }
  static Object lambda18()
  {
    return "";
  }
  static Object lambda19()
  {
    return "";
  }
  // The screen's properties.
  static Object lambda20()
  {
    Location.Title("Location");
    return Values.empty;
  }

  public Object Location$Initialize() throws Throwable
  {
    // The global must hold a ModuleMethod; an error it throws propagates to dispatchEvent, which
    // shows the alert.
    return ((ModuleMethod) globalVarEnvironment.get(Symbol.valueOf("p$requestLocation"))).apply();
  }
  public Object Location$BackPressed()
  {
    // Returning normally makes dispatchEvent report the event as taken.
    finish();
    return Values.empty;
  }
  public Object Location$TitlebarBackButtonClicked()
  {
    return Location$BackPressed();
  }

  // The components' init thunks; each second one is its copy for the live companion, which a
  // packaged app never calls.
  static Object lambda21()
  {
    // The status starts with "Locating" until a reply replaces it.
    Location.StatusLabel.Text("Locating the vehicle…");
    return Values.empty;
  }
  static Object lambda22()
  {
    return lambda21();
  }
  // The location service's address is a setting.
  static Object lambda23()
  {
    // The URL comes from the location.service system property, with a local address on port 8080
    // when the property is unset.
    Location.Web1.Url(System.getProperty("location.service", "http://localhost:8080/location"));
    return Values.empty;
  }
  static Object lambda24()
  {
    return lambda23();
  }
  static Object lambda25()
  {
    Location.LocationLabel.Text("No location yet");
    return Values.empty;
  }
  static Object lambda26()
  {
    return lambda25();
  }

  /** On 200, stores each field of the JSON reply whose global is bound, then shows the location. */
  public Object Web1$GotText(Object url, Object responseCode, Object responseType, Object responseContent) throws Throwable
  {
    // The comparison is against the boxed int 200, so the code must arrive as an Integer; any
    // other code leaves the location label as it was.
    if (!responseCode.equals(200))
      {
        StatusLabel.Text("The location service answered " + responseCode);
        return Values.empty;
      }
    // A body that is not a JSON object throws here; the handler stops and the error reaches
    // dispatchEvent's alert.
    JSONObject reply = new JSONObject(responseContent.toString());
    for (Iterator<String> keys = reply.keys(); keys.hasNext(); )
      {
        String key = keys.next();
        Symbol global = Symbol.valueOf("g$" + key);
        // Only declared globals take values, so a key Mileage, which has no g$Mileage, is dropped.
        // Replacing an existing key keeps its place in the LinkedHashMap, so the display order is
        // declaration order, not reply order.
        if (globalVarEnvironment.containsKey(global))
          addToGlobalVarEnvironment(global, reply.get(key));
      }
    // Shows the stored fields and clears the status.
    return ((ModuleMethod) globalVarEnvironment.get(Symbol.valueOf("p$showLocation"))).apply();
  }
}
