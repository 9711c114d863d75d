package unnamed;

/**
 * Keeps BaseShareFrame's board-open flag in step with the share board of the set "微信 朋友圈 新浪 QQ", as ShareBoardListenerFC does.
 */
public class ShareBoardListenerWSCE extends ShareBoardListenerFC {
}
