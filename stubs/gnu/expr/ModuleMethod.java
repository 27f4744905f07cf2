// Stand-in for Kawa 1.x's gnu.expr.ModuleMethod, which no registry serves: one method of a module,
// picked by its selector.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

public class ModuleMethod
{
  public final ModuleBody module;
  public final int selector;
  public final String name;

  public ModuleMethod(ModuleBody module, int selector, String name)
  {
    this.module = module;
    this.selector = selector;
    this.name = name;
  }
  /**
   * The module's matchN checks the arguments first: -786431 rejects the first one, -786430 the
   * second, and so on. Then the applyN that CallContext.pc names runs, or on a wrong count the
   * default that reports it.
   */
  public Object apply(Object... args) throws Throwable
  {
    CallContext context = new CallContext();
    int code;
    switch (args.length)
      {
      case 0:  code = module.match0(this, context);  break;
      case 1:  code = module.match1(this, args[0], context);  break;
      case 2:  code = module.match2(this, args[0], args[1], context);  break;
      case 4:  code = module.match4(this, args[0], args[1], args[2], args[3], context);  break;
      default:  throw ModuleBody.wrongArgumentCount(this, args.length);
      }
    int argument = code + 786432;
    if (argument >= 1 && argument <= args.length)
      throw new WrongType(null, name, argument, args[argument - 1]);
    switch (code == 0 ? context.pc : args.length)
      {
      case 0:  return module.apply0(this);
      case 1:  return module.apply1(this, context.value1);
      case 2:  return module.apply2(this, context.value1, context.value2);
      default:  return module.apply4(this, context.value1, context.value2, context.value3, context.value4);
      }
  }
}
