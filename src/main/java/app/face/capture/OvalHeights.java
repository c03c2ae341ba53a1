/*
 * Holds three pixel heights that PortraitOvalFragment.applyLayoutHeights assigns to its top,
 * middle and bottom sections.
 */
package app.face.capture;

public class OvalHeights {
    public int topHeight;
    public int middleHeight;
    public int bottomHeight;

    public OvalHeights(int topHeight, int middleHeight, int bottomHeight) {
        this.topHeight = topHeight;
        this.middleHeight = middleHeight;
        this.bottomHeight = bottomHeight;
    }
}
