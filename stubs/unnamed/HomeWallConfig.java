package unnamed;

/**
 * Stand-in for the ad wall's configuration: no ad server, so it holds nothing.
 */
public class HomeWallConfig {

    public static HomeWallConfig getConfig() {
        return new HomeWallConfig();
    }
}
