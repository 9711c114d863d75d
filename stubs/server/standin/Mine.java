// Stand-in server (not the real server): the mine hub, push binding, feedback and share config (API §1, §12, §13).
package standin;

class Mine {
	static void register(StandInServer s) {
	}
}
