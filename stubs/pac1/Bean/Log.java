// Stand-in for the host product's logging class, which is not part of this program: each debug
// message goes to standard error as one line.
package pac1.Bean;

public class Log {

  public static void debugLog(String className, String methodName, String detail1, String detail2, String message) {
    System.err.println(className + "." + methodName + ": " + message);
  }
}
