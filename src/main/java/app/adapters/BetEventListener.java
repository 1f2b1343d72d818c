package app.adapters;

/**
 * Marks the screen that owns the pending bets shown by ProceedAdapter. BetRemoveClickListener
 * casts it back to PlayBettingActivity.
 */
public interface BetEventListener {
}
