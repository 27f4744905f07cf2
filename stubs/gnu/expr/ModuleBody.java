// Stand-in for Kawa 1.x's gnu.expr.ModuleBody, which no registry serves: a module's methods, picked
// by a ModuleMethod's selector. What reaches these defaults takes another number of arguments.
package gnu.expr;

import gnu.mapping.CallContext;

public abstract class ModuleBody
{
  public static final int WRONG_ARGUMENT_COUNT = -1;

  public Object apply0(ModuleMethod method) throws Throwable
  {
    throw wrongArgumentCount(method, 0);
  }
  public Object apply1(ModuleMethod method, Object arg1)
  {
    throw wrongArgumentCount(method, 1);
  }
  public Object apply2(ModuleMethod method, Object arg1, Object arg2)
  {
    throw wrongArgumentCount(method, 2);
  }
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4)
  {
    throw wrongArgumentCount(method, 4);
  }
  public int match0(ModuleMethod method, CallContext context)
  {
    return WRONG_ARGUMENT_COUNT;
  }
  public int match1(ModuleMethod method, Object arg1, CallContext context)
  {
    return WRONG_ARGUMENT_COUNT;
  }
  public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context)
  {
    return WRONG_ARGUMENT_COUNT;
  }
  public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context)
  {
    return WRONG_ARGUMENT_COUNT;
  }
  static IllegalArgumentException wrongArgumentCount(ModuleMethod method, int count)
  {
    return new IllegalArgumentException("'" + method.name + "' does not take " + count + " arguments");
  }
}
