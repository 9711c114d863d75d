package unnamed;

/**
 * Keeps BaseShareFrame's board-open flag in step with the share board of the set "微信 短信", as ShareBoardListenerFC does.
 */
public class ShareBoardListenerWS extends ShareBoardListenerFC {
}
