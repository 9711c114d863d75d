// Stand-in server (not the real server): station contributions: add, correct, resubmit (API §11).
package standin;

class Entries {
	static void register(StandInServer s) {
	}
}
