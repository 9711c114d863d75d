// Stand-in server (not the real server): keyword search, stations around a place and along a route (API §2).
package standin;

class Searches {
	static void register(StandInServer s) {
	}
}
