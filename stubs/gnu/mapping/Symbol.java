// Stand-in for Kawa 1.x's gnu.mapping.Symbol, which no registry serves: a name, interned, so that
// one name always gives the same object.
package gnu.mapping;

import java.util.concurrent.ConcurrentHashMap;

public class Symbol
{
  private static final ConcurrentHashMap<String, Symbol> symbols = new ConcurrentHashMap<>();
  private final String name;

  private Symbol(String name)
  {
    this.name = name;
  }
  public static Symbol valueOf(String name)
  {
    return symbols.computeIfAbsent(name, Symbol::new);
  }
  public String toString()
  {
    return name;
  }
}
