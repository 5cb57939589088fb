package unnamed;

/**
 * Stand-in for an ad of the ad wall. No ad server, so none is ever received.
 */
public class HomeWallAd {
}
