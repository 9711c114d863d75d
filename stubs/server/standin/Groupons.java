// Stand-in server (not the real server): fuel group-buy products, orders, payment notifies, refunds and the home pop-up (API §5).
package standin;

class Groupons {
	static void register(StandInServer s) {
	}
}
