// Stand-in for the Mono runtime's peer interface (the host); holds no logic.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);
	void monodroidClearReferences ();
}
