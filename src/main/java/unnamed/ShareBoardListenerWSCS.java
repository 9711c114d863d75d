package unnamed;

/**
 * Keeps BaseShareFrame's board-open flag in step with the share board of the set "朋友圈 微信 新浪 短信", as ShareBoardListenerFC does.
 */
public class ShareBoardListenerWSCS extends ShareBoardListenerFC {
}
