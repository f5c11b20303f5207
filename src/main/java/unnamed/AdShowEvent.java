package unnamed;

/**
 * Posted on the event bus when the offer screen is left by its toolbar: a moment to show an ad.
 */
public class AdShowEvent {
}
