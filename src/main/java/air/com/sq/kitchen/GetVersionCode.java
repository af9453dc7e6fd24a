package air.com.sq.kitchen;

public class GetVersionCode {
  public static void main(String[] paramArrayOfString)
  {
    // The version string is a literal, so a release must edit it by hand.
    String localString = "1.4.50";
    System.out.println(localString);
  }
}
