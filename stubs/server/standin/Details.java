// Stand-in server (not the real server): station detail, images, favorites and comments (API §2-§4).
package standin;

class Details {
	static void register(StandInServer s) {
	}
}
