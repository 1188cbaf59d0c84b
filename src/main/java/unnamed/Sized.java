/*
 * Declares a single accessor through which an object reports its size.
 */
package unnamed;

public interface Sized {

  int getSize();
}
