/*
 * Prints the fixed version string 1.2.23 to standard output when run on its own.
 */
package air.DragonEmpire;

public class GetVersionCode {
	public static void main(String[] args) {
		System.out.println("1.2.23");
	}
}
