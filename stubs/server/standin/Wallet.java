// Stand-in server (not the real server): coupons, invitations, loyalty cards, buns, invoices and bill titles (API §7-§10).
package standin;

class Wallet {
	static void register(StandInServer s) {
	}
}
