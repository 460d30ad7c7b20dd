// Stand-in for the network library's response cache (outside library): the MTOP stand-in keeps it
// and caches nothing.
package anetwork.network.cache;

public class CacheImpl {
}
