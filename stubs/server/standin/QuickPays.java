// Stand-in server (not the real server): quick pay at the pump and the oil records (API §6).
package standin;

class QuickPays {
	static void register(StandInServer s) {
	}
}
