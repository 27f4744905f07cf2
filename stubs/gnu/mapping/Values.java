// Stand-in for Kawa 1.x's gnu.mapping.Values, which no registry serves: empty is the result of a
// call that has no value.
package gnu.mapping;

public class Values
{
  public static final Values empty = new Values();
}
