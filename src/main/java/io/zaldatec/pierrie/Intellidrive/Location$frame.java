/*
 * Routes calls made through ModuleMethod objects to the Location screen's methods and lambdas,
 * choosing the target by the method's selector number. Each matchN method checks a call with N
 * arguments, stores any arguments and the method in the CallContext and sets pc to N. It returns 0
 * when the call matches, or a negative code when an argument has the wrong type. The applyN method
 * with the same N then runs the target picked by the same selector. Selectors not handled here
 * fall through to ModuleBody, and every non-static target is invoked on the Location held in
 * $main.
 */
package io.zaldatec.pierrie.Intellidrive;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class Location$frame extends ModuleBody
{
  /**
   * Location instance that all non-static targets here run on; a selector that calls through it
   * throws NullPointerException if it is still null.
   */
  Location $main;
  /**
   * Runs a zero-argument target and returns its value. Most selectors call a static Location
   * lambda, while 18 and 37 to 39 call $main. Selector 44 takes four arguments and is handled in
   * apply4, so it has no case here.
   */
  public Object apply0(ModuleMethod moduleMethod) throws Throwable
  {
    switch (moduleMethod.selector)
      {
      case 17:  return Location.lambda2();
      // $define produces no result, so Values.empty is returned as the empty multiple-value
      // result.
      case 18:  this.$main.$define();  return Values.empty;
      case 19:  return Location.lambda3();
      case 20:  return Location.lambda5();
      case 21:  return Location.lambda4();
      case 22:  return Location.lambda6();
      case 23:  return Location.lambda7();
      case 24:  return Location.lambda8();
      case 25:  return Location.lambda10();
      case 26:  return Location.lambda9();
      case 27:  return Location.lambda11();
      case 28:  return Location.lambda12();
      case 29:  return Location.lambda13();
      case 30:  return Location.lambda14();
      case 31:  return Location.lambda15();
      case 32:  return Location.lambda16();
      case 33:  return Location.lambda17();
      case 34:  return Location.lambda18();
      case 35:  return Location.lambda19();
      case 36:  return Location.lambda20();
      case 37:  return this.$main.Location$Initialize();
      case 38:  return this.$main.Location$BackPressed();
      case 39:  return this.$main.Location$TitlebarBackButtonClicked();
      case 40:  return Location.lambda21();
      case 41:  return Location.lambda22();
      case 42:  return Location.lambda23();
      case 43:  return Location.lambda24();
      case 45:  return Location.lambda25();
      case 46:  return Location.lambda26();
      default:  return super.apply0(moduleMethod);
      }
  }
  /**
   * Accepts a zero-argument call for exactly the selectors apply0 handles. There are no arguments
   * to check, so each case only records the method, sets pc to 0 and returns 0 for a match.
   */
  public int match0(ModuleMethod moduleMethod, CallContext context)
  {
    switch (moduleMethod.selector)
      {
      case 17: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 18: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 19: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 20: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 21: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 22: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 23: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 24: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 25: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 26: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 27: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 28: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 29: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 30: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 31: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 32: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 33: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 34: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 35: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 36: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 37: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 38: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 39: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 40: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 41: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 42: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 43: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 45: context.proc = moduleMethod;  context.pc = 0;  return 0;
      case 46: context.proc = moduleMethod;  context.pc = 0;  return 0;
      default:  return super.match0(moduleMethod, context);
      }
  }
  /**
   * Only selectors 4 and 6, which need a Symbol, and 13, which needs a Location, check their
   * argument; the rest accept any object. When a check fails nothing is stored in the context and
   * -786431 is returned, the code used in this class for a bad first argument.
   */
  public int match1(ModuleMethod moduleMethod, Object callContext, CallContext context)
  {
    switch (moduleMethod.selector)
      {
      case 1: context.value1 = callContext;  context.proc = moduleMethod;  context.pc = 1;  return 0;
      case 2: context.value1 = callContext;  context.proc = moduleMethod;  context.pc = 1;  return 0;
      case 4:
        if (!(callContext instanceof Symbol))
          return -786431;
        context.value1 = callContext;  context.proc = moduleMethod;  context.pc = 1;  return 0;
      case 6:
        if (!(callContext instanceof Symbol))
          return -786431;
        context.value1 = callContext;  context.proc = moduleMethod;  context.pc = 1;  return 0;
      case 11: context.value1 = callContext;  context.proc = moduleMethod;  context.pc = 1;  return 0;
      case 12: context.value1 = callContext;  context.proc = moduleMethod;  context.pc = 1;  return 0;
      case 13:
        if (!(callContext instanceof Location))
          return -786431;
        context.value1 = callContext;  context.proc = moduleMethod;  context.pc = 1;  return 0;
      default:  return super.match1(moduleMethod, callContext, context);
      }
  }
  /**
   * Runs a one-argument target. The casts are repeated even after match1 has checked the argument,
   * so a direct call with a bad value throws WrongType naming the procedure and argument 1 rather
   * than a bare ClassCastException.
   */
  public Object apply1(ModuleMethod moduleMethod, Object callContext)
  {
    try {
      switch (moduleMethod.selector)
        {
        case 1:  return this.$main.getSimpleName(callContext);
        case 2:  this.$main.androidLogForm(callContext);  return Values.empty;
        
        case 4:
          {
            Symbol symbol;
            try { symbol = (Symbol)callContext; }
            catch (ClassCastException e) { throw new WrongType(e, "lookup-in-form-environment", 1, callContext); }
            // Selector 4 also appears in apply2, so lookup-in-form-environment can be called with
            // a symbol alone or with a symbol plus a second value passed through as env.
            return this.$main.lookupInFormEnvironment(symbol);
          }
        
        case 6:
          {
            Symbol symbol;
            try { symbol = (Symbol)callContext; }
            catch (ClassCastException e) { throw new WrongType(e, "is-bound-in-form-environment", 1, callContext); }
            // The boolean is boxed to the shared Boolean.TRUE or Boolean.FALSE constant, so
            // reference comparisons like the one in apply4's selector 15 see the expected object.
            return this.$main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
          }

        case 11:  this.$main.addToFormDoAfterCreation(callContext);  return Values.empty;
        
        case 12:  this.$main.sendError(callContext);  return Values.empty;

        case 13:  this.$main.processException(callContext);  return Values.empty;
        
        default:  return super.apply1(moduleMethod, callContext);
        }
    } catch (Throwable undeclared$) {
      // Any Throwable, including checked ones from the Location methods, leaves unchanged through
      // rethrow$, even though apply1 declares no checked exceptions.
      throw rethrow$(undeclared$);
    }
  }
  /**
   * Runs two-argument targets. Selectors 3, 4 and 7 need a Symbol as the first argument and report
   * WrongType for argument 1 otherwise, while 8, 10 and 16 pass both values through unchecked.
   */
  public Object apply2(ModuleMethod moduleMethod, Object callContext, Object env)
  {
    try {
      switch (moduleMethod.selector)
        {
        case 3:
          {
            Symbol symbol;
            try { symbol = (Symbol)callContext; }
            catch (ClassCastException e) { throw new WrongType(e, "add-to-form-environment", 1, callContext); }
            this.$main.addToFormEnvironment(symbol, env);  return Values.empty;
          }
        case 4:
          {
            Symbol symbol;
            try { symbol = (Symbol)callContext; }
            catch (ClassCastException e) { throw new WrongType(e, "lookup-in-form-environment", 1, callContext); }
            return this.$main.lookupInFormEnvironment(symbol, env);
          }
        case 7:
          {
            Symbol symbol;
            try { symbol = (Symbol)callContext; }
            catch (ClassCastException e) { throw new WrongType(e, "add-to-global-var-environment", 1, callContext); }
            this.$main.addToGlobalVarEnvironment(symbol, env);  return Values.empty;
          }
        case 8:  this.$main.addToEvents(callContext, env);  return Values.empty;
        case 10:  this.$main.addToGlobalVars(callContext, env);  return Values.empty;
        case 16:  return this.$main.lookupHandler(callContext, env);
        default:  return super.apply2(moduleMethod, callContext, env);
        }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }
  /**
   * Mirrors apply2's selectors. The Symbol check runs before anything is stored, so a rejected
   * call leaves value1 and value2 untouched; a match stores both values and sets pc to 2.
   */
  public int match2(ModuleMethod moduleMethod, Object callContext, Object env, CallContext context)
  {
    switch (moduleMethod.selector)
      {
        case 3:
        if (!(callContext instanceof Symbol))
          return -786431;
        context.value1 = callContext;  context.value2 = env;  context.proc = moduleMethod;  context.pc = 2;  return 0;
        case 4:
        if (!(callContext instanceof Symbol))
          return -786431;
        context.value1 = callContext;  context.value2 = env;  context.proc = moduleMethod;  context.pc = 2;  return 0;
        case 7:
        if (!(callContext instanceof Symbol))
          return -786431;
        context.value1 = callContext;  context.value2 = env;  context.proc = moduleMethod;  context.pc = 2;  return 0;
        case 8: context.value1 = callContext;  context.value2 = env;  context.proc = moduleMethod;  context.pc = 2;  return 0;
        case 10: context.value1 = callContext;  context.value2 = env;  context.proc = moduleMethod;  context.pc = 2;  return 0;
        case 16: context.value1 = callContext;  context.value2 = env;  context.proc = moduleMethod;  context.pc = 2;  return 0;
        default:  return super.match2(moduleMethod, callContext, env, context);
        }
  }
  /**
   * Runs four-argument targets. Selector 14 casts its arguments in order, so the first wrong one
   * decides which position WrongType reports. For example, a valid component and name with a
   * non-String event name gives argument 3.
   */
  public Object apply4(ModuleMethod moduleMethod, Object callContext, Object env, Object component, Object component2)
  {
    try {
      switch (moduleMethod.selector)
        {
        // All four values go to addToComponents without any type check.
        case 9:  this.$main.addToComponents(callContext, env, component, component2);  return Values.empty;
        case 14:
          {
            Component eventComponent;
            try { eventComponent = (Component)callContext; }
            catch (ClassCastException e) { throw new WrongType(e, "dispatchEvent", 1, callContext); }
            String componentName;
            try { componentName = (String)env; }
            catch (ClassCastException e) { throw new WrongType(e, "dispatchEvent", 2, env); }
            String eventName;
            try { eventName = (String)component; }
            catch (ClassCastException e) { throw new WrongType(e, "dispatchEvent", 3, component); }
            Object[] args;
            try { args = (Object[])component2; }
            catch (ClassCastException e) { throw new WrongType(e, "dispatchEvent", 4, component2); }
            return this.$main.dispatchEvent(eventComponent, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
          }

        case 15:
          {
            Component eventComponent;
            try { eventComponent = (Component)callContext; }
            catch (ClassCastException e) { throw new WrongType(e, "dispatchGenericEvent", 1, callContext); }
            String eventName;
            try { eventName = (String)env; }
            catch (ClassCastException e) { throw new WrongType(e, "dispatchGenericEvent", 2, env); }
            // Only the exact Boolean.FALSE object counts as false here. Null, any other value or a
            // separately constructed false Boolean all give true. Because this argument is never
            // cast, WrongType is never raised for position 3 in this case.
            boolean notAlreadyHandled = component != Boolean.FALSE;
            Object[] args;
            try { args = (Object[])component2; }
            catch (ClassCastException e) { throw new WrongType(e, "dispatchGenericEvent", 4, component2); }
            this.$main.dispatchGenericEvent(eventComponent, eventName, notAlreadyHandled, args);  return Values.empty;
          }

        // The four values are forwarded unchecked to the Web1 GotText handler on $main, and its
        // result is returned.
        case 44:  return this.$main.Web1$GotText(callContext, env, component, component2);
        
        default:  return super.apply4(moduleMethod, callContext, env, component, component2);
        }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }
  /**
   * Checks the arguments left to right and returns at the first failure with a code that rises by
   * one per position, from -786431 for the first to -786428 for the fourth. Values before the
   * failing one are already stored in the context by then. Selectors 9 and 44 accept any four
   * values.
   */
  public int match4(ModuleMethod moduleMethod, Object callContext, Object env, Object component, Object component2, CallContext context)
  {
    switch (moduleMethod.selector)
      {
        case 9:
        context.value1 = callContext;  context.value2 = env;  context.value3 = component;  context.value4 = component2;  context.proc = moduleMethod;  context.pc = 4;  return 0;
        case 14:
        if (!(callContext instanceof Location))
          return -786431;
        context.value1 = callContext;
        if (!(env instanceof Component))
          return -786430;
        context.value2 = env;
        if (!(component instanceof String))
          return -786429;
        context.value3 = component;
        if (!(component2 instanceof String))
          return -786428;
        context.value4 = component2;  context.proc = moduleMethod;  context.pc = 4;  return 0;
        case 15:
        if (!(callContext instanceof Location))
          return -786431;
        context.value1 = callContext;
        if (!(env instanceof Component))
          return -786430;
        context.value2 = env;
        if (!(component instanceof String))
          return -786429;
        context.value3 = component;
        // For selector 15 the fourth value is stored with no type check.
        context.value4 = component2;  context.proc = moduleMethod;  context.pc = 4;  return 0;
        case 44: context.value1 = callContext;  context.value2 = env;  context.value3 = component;  context.value4 = component2;  context.proc = moduleMethod;  context.pc = 4;  return 0;
        default:  return super.match4(moduleMethod, callContext, env, component, component2, context);
        }
  }
  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased, so it cannot fail at runtime and the original
    // throwable propagates as it is. The RuntimeException return type only lets callers write
    // throw rethrow$(...), which makes the catch block end in a throw.
    throw (T) thrown;
  }
}
