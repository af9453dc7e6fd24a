/*
 * Prints a fixed version string to standard output when run.
 */
package air.com.sq.kitchen;

public class GetVersionCode {
  public static void main(String[] args)
  {
    System.out.println("1.4.50");
  }
}
