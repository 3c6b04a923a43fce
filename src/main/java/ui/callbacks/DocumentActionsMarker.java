package ui.callbacks;

/**
 * Declares no methods. It only tags implementing types.
 */
public interface DocumentActionsMarker {
}
