// Stand-in server (not the real server): sign up, log in, passwords, profile (API §1).
package standin;

class Accounts {
	static void register(StandInServer s) {
	}
}
