// Stand-in for Kawa 1.x's gnu.mapping.CallContext, which no registry serves: what a module's matchN
// hands on to the call, the method, its argument count and the arguments.
package gnu.mapping;

import gnu.expr.ModuleMethod;

public class CallContext
{
  public ModuleMethod proc;
  public int pc;
  public Object value1, value2, value3, value4;
}
