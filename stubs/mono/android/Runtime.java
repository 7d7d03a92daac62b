// Stand-in for the Mono runtime (the host), which binds the n_ native methods; does nothing here.
package mono.android;

public class Runtime
{
	/**
	 * All arguments are ignored, whereas the Mono runtime binds the listed native methods.
	 */
	public static void register (String managedType, Class<?> type, String methods) {}
}
