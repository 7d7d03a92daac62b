// Stand-in for the Mono runtime (the host), which creates the managed object; does nothing here.
package mono.android;

public class TypeManager
{
	/**
	 * All arguments are ignored, whereas the Mono runtime creates the managed peer object.
	 */
	public static void Activate (String typeName, String signature, Object instance, Object[] args) {}
}
